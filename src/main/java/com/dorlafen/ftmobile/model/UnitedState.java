/*
 * Describes a US state by full name, two-letter abbreviation and numeric id, and keeps one shared
 * list of all fifty plus a blank entry. getAllStates builds that list on first use and returns the
 * same instance afterwards, and stateForValue searches it to turn free text into an entry. The id
 * constants give each state its position in the list, so the entry for id n sits at index n.
 * Instances are mutable, and since the list is shared, changing an entry taken from it changes it
 * for every later caller.
 */
package com.dorlafen.ftmobile.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UnitedState {

    private String name;
    private String abbreviation;
    private int id;

    /**
     * Null until the first getAllStates call, then the cached list for as long as the class stays
     * loaded.
     */
    private static List<UnitedState> allStates;

    /**
     * Id 0 goes with the blank entry whose name and abbreviation are empty strings.
     */
    public final static int UnitedStateNone = 0;
    /**
     * Ids 1 to 50 follow the alphabetical order of the full names, which is also the order
     * getAllStates adds them in, keeping id equal to list index.
     */
    public final static int UnitedStateAlabama = 1;
    public final static int UnitedStateAlaska = 2;
    public final static int UnitedStateArizona = 3;
    public final static int UnitedStateArkansas = 4;
    public final static int UnitedStateCalifornia = 5;
    public final static int UnitedStateColorado = 6;
    public final static int UnitedStateConnecticut = 7;
    public final static int UnitedStateDelaware = 8;
    public final static int UnitedStateFlorida = 9;
    public final static int UnitedStateGeorgia = 10;
    public final static int UnitedStateHawaii = 11;
    public final static int UnitedStateIdaho = 12;
    public final static int UnitedStateIllinois = 13;
    public final static int UnitedStateIndiana = 14;
    public final static int UnitedStateIowa = 15;
    public final static int UnitedStateKansas = 16;
    public final static int UnitedStateKentucky = 17;
    public final static int UnitedStateLouisiana = 18;
    public final static int UnitedStateMaine = 19;
    public final static int UnitedStateMaryland = 20;
    public final static int UnitedStateMassachusetts = 21;
    public final static int UnitedStateMichigan = 22;
    public final static int UnitedStateMinnesota = 23;
    public final static int UnitedStateMississippi = 24;
    public final static int UnitedStateMissouri = 25;
    public final static int UnitedStateMontana = 26;
    public final static int UnitedStateNebraska = 27;
    public final static int UnitedStateNevada = 28;
    public final static int UnitedStateNewHampshire = 29;
    public final static int UnitedStateNewJersey = 30;
    public final static int UnitedStateNewMexico = 31;
    public final static int UnitedStateNewYork = 32;
    public final static int UnitedStateNorthCarolina = 33;
    public final static int UnitedStateNorthDakota = 34;
    public final static int UnitedStateOhio = 35;
    public final static int UnitedStateOklahoma = 36;
    public final static int UnitedStateOregon = 37;
    public final static int UnitedStatePennsylvania = 38;
    public final static int UnitedStateRhodeIsland = 39;
    public final static int UnitedStateSouthCarolina = 40;
    public final static int UnitedStateSouthDakota = 41;
    public final static int UnitedStateTennessee = 42;
    public final static int UnitedStateTexas = 43;
    public final static int UnitedStateUtah = 44;
    public final static int UnitedStateVermont = 45;
    public final static int UnitedStateVirginia = 46;
    public final static int UnitedStateWashington = 47;
    public final static int UnitedStateWestVirginia = 48;
    public final static int UnitedStateWisconsin = 49;
    public final static int UnitedStateWyoming = 50;

    /**
     * Nothing checks that id matches a constant or that the abbreviation fits the name; only
     * getAllStates pairs them.
     */
    public UnitedState(String name, String abbrev, int id) {
        this.name = name;
        this.abbreviation = abbrev;
        this.id = id;
    }

    /**
     * The list is filled in a local variable and stored in the field only once complete.
     */
    public static List<UnitedState> getAllStates() {

        if (allStates == null) {
            // This local shadows the static field inside the block, so the additions never touch
            // the cache directly.
            List<UnitedState> allStates = new ArrayList<>();

            // The blank entry comes first so that index 0 lines up with UnitedStateNone and every
            // later index with its id.
            allStates.add(new UnitedState("", "", UnitedStateNone));
            allStates.add(new UnitedState("Alabama", "AL", UnitedStateAlabama));
            allStates.add(new UnitedState("Alaska", "AK", UnitedStateAlaska));
            allStates.add(new UnitedState("Arizona", "AZ", UnitedStateArizona));
            allStates.add(new UnitedState("Arkansas", "AR", UnitedStateArkansas));
            allStates.add(new UnitedState("California", "CA", UnitedStateCalifornia));
            allStates.add(new UnitedState("Colorado", "CO", UnitedStateColorado));
            allStates.add(new UnitedState("Connecticut", "CT", UnitedStateConnecticut));
            allStates.add(new UnitedState("Delaware", "DE", UnitedStateDelaware));
            allStates.add(new UnitedState("Florida", "FL", UnitedStateFlorida));
            allStates.add(new UnitedState("Georgia", "GA", UnitedStateGeorgia));
            allStates.add(new UnitedState("Hawaii", "HI", UnitedStateHawaii));
            allStates.add(new UnitedState("Idaho", "ID", UnitedStateIdaho));
            allStates.add(new UnitedState("Illinois", "IL", UnitedStateIllinois));
            allStates.add(new UnitedState("Indiana", "IN", UnitedStateIndiana));
            allStates.add(new UnitedState("Iowa", "IA", UnitedStateIowa));
            allStates.add(new UnitedState("Kansas", "KS", UnitedStateKansas));
            allStates.add(new UnitedState("Kentucky", "KY", UnitedStateKentucky));
            allStates.add(new UnitedState("Louisiana", "LA", UnitedStateLouisiana));
            allStates.add(new UnitedState("Maine", "ME", UnitedStateMaine));
            allStates.add(new UnitedState("Maryland", "MD", UnitedStateMaryland));
            allStates.add(new UnitedState("Massachusetts", "MA", UnitedStateMassachusetts));
            allStates.add(new UnitedState("Michigan", "MI", UnitedStateMichigan));
            allStates.add(new UnitedState("Minnesota", "MN", UnitedStateMinnesota));
            allStates.add(new UnitedState("Mississippi", "MS", UnitedStateMississippi));
            allStates.add(new UnitedState("Missouri", "MO", UnitedStateMissouri));
            allStates.add(new UnitedState("Montana", "MT", UnitedStateMontana));
            allStates.add(new UnitedState("Nebraska", "NE", UnitedStateNebraska));
            allStates.add(new UnitedState("Nevada", "NV", UnitedStateNevada));
            allStates.add(new UnitedState("New Hampshire", "NH", UnitedStateNewHampshire));
            allStates.add(new UnitedState("New Jersey", "NJ", UnitedStateNewJersey));
            allStates.add(new UnitedState("New Mexico", "NM", UnitedStateNewMexico));
            allStates.add(new UnitedState("New York", "NY", UnitedStateNewYork));
            allStates.add(new UnitedState("North Carolina", "NC", UnitedStateNorthCarolina));
            allStates.add(new UnitedState("North Dakota", "ND", UnitedStateNorthDakota));
            allStates.add(new UnitedState("Ohio", "OH", UnitedStateOhio));
            allStates.add(new UnitedState("Oklahoma", "OK", UnitedStateOklahoma));
            allStates.add(new UnitedState("Oregon", "OR", UnitedStateOregon));
            allStates.add(new UnitedState("Pennsylvania", "PA", UnitedStatePennsylvania));
            allStates.add(new UnitedState("Rhode Island", "RI", UnitedStateRhodeIsland));
            allStates.add(new UnitedState("South Carolina", "SC", UnitedStateSouthCarolina));
            allStates.add(new UnitedState("South Dakota", "SD", UnitedStateSouthDakota));
            allStates.add(new UnitedState("Tennessee", "TN", UnitedStateTennessee));
            allStates.add(new UnitedState("Texas", "TX", UnitedStateTexas));
            allStates.add(new UnitedState("Utah", "UT", UnitedStateUtah));
            allStates.add(new UnitedState("Vermont", "VT", UnitedStateVermont));
            allStates.add(new UnitedState("Virginia", "VA", UnitedStateVirginia));
            allStates.add(new UnitedState("Washington", "WA", UnitedStateWashington));
            allStates.add(new UnitedState("West Virginia", "WV", UnitedStateWestVirginia));
            allStates.add(new UnitedState("Wisconsin", "WI", UnitedStateWisconsin));
            allStates.add(new UnitedState("Wyoming", "WY", UnitedStateWyoming));

            // Publishing after the last add means the field holds either null or the full 51-entry
            // list.
            UnitedState.allStates = allStates;
        }

        // Outside the block this name refers to the static field again. The caller gets the cached
        // ArrayList itself, so adding, removing or reordering entries changes it for everyone and
        // breaks the rule that index equals id.
        return allStates;
    }

    /**
     * Returns the first entry, in list order, whose name or abbreviation equals value ignoring
     * case, or null when none does. For example "tx", "Texas" and "TEXAS" all give Texas and "new
     * york" gives New York, but " TX" with a leading space gives null because nothing is trimmed.
     * An empty string matches the blank entry at index 0 instead of giving null, and a null value
     * matches nothing, since equalsIgnoreCase returns false for null.
     */
    public static UnitedState stateForValue(String value) {

        UnitedState stateObj = null;

        for (UnitedState state: getAllStates()) {
            if (state.getName().equalsIgnoreCase(value) || state.getAbbreviation().equalsIgnoreCase(value)) {
                stateObj = state;
                break;
            }
        }

        return stateObj;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * For entries from getAllStates this equals the entry's index in that list.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the full name, so the blank entry prints as an empty string and anything that
     * renders the object through toString shows the name rather than the abbreviation.
     */
    @NonNull
    public String toString() {
        return this.name;
    }
}
