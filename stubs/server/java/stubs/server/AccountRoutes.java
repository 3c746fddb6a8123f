package stubs.server;

import static stubs.server.Bank.money;
import static stubs.server.Bank.text;
import static stubs.server.StandInServer.JSON;
import static stubs.server.StandInServer.arr;
import static stubs.server.StandInServer.bad;
import static stubs.server.StandInServer.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Login and session, the member's settings, summary, history and the read-only account screens. */
final class AccountRoutes {
    private static final byte[] TOKEN_KEY = new SecureRandom().generateSeed(32);
    private static final List<String> STATEMENT_FLAGS = List.of("STATEMENTS", "CREDIT_CARD");

    private AccountRoutes() {
    }

    static void register(StandInServer s) {
        Bank b = s.bank;
        s.open("POST", "login", r -> login(r, b));
        s.on("GET", "refresh-session", r -> null);
        s.open("POST", "login/password", r -> changePassword(r, b, null));
        s.on("POST", "login/username", r -> changeUsername(r, b, null));
        s.on("POST", "settings/password", r -> changePassword(r, b, r.str("currentPassword")));
        s.on("POST", "settings/username", r -> changeUsername(r, b, r.str("verifyPassword")));
        s.on("GET", "settings/password-requirements", r -> b.db.get("passwordRequirements"));
        s.on("GET", "settings/username-requirements", r -> b.db.get("usernameRequirements"));

        s.on("POST", "account", r -> {
            b.member().put("currentAccountNumber", ownedAccount(r, b));
            ObjectNode info = userInfo(r, b);
            info.retain("firstName", "middleName", "lastName", "currentAccountNumber", "lastLogin", "lastLoginISO", "deviceName", "deviceID");
            return info;
        });
        s.act("POST", "account/default", r -> b.member().put("defaultAccountNumber", ownedAccount(r, b)));
        s.on("GET", "account/suffix/customization", r -> {
            ArrayNode out = arr();
            for (ObjectNode x : b.suffixes(null)) out.add(obj("suffix", x.get("suffix"), "favorite", x.get("favorite"), "color", x.get("suffixColor")));
            return obj("suffixes", out);
        });
        s.on("GET", "account/suffix/get-colors", r -> obj("colors", b.db.get("colors")));
        s.act("POST", "account/suffix/color", r -> {
            String color = r.str("color").replace("#", "");
            if (!b.db.get("colors").toString().contains("\"" + color + "\"")) throw bad("Unknown colour " + color);
            b.suffix(r.str("suffix")).put("suffixColor", color);
        });
        s.act("POST", "account/suffix/favorite", r -> b.suffix(r.str("suffix")).put("favorite", r.body.path("favorite").asBoolean()));
        s.act("POST", "account/suffix/*/description", r -> b.suffix(r.seg(2)).put("description", r.str("suffixDescription")));
        s.act("DELETE", "account/suffix/*/description", r -> {
            ObjectNode x = b.suffix(r.seg(2));
            x.set("description", x.get("originalDescription"));
        });

        s.on("GET", "summary", r -> {
            ObjectNode out = JSON.createObjectNode();
            String[][] groups = {{"shares", "SHARE"}, {"loans", "LOAN"}, {"certs", "CERT"}};
            for (String[] g : groups) {
                ArrayNode list = out.putArray(g[0]);
                for (ObjectNode x : b.suffixes(g[1])) list.add(b.summaryView(x));
            }
            return out;
        });
        s.on("GET", "history/*", r -> month(b, r.seg(1), YearMonth.now()));
        s.on("GET", "history/*/date-filter/*/*", r -> month(b, r.seg(1), YearMonth.of(Integer.parseInt(r.seg(3)), Integer.parseInt(r.seg(4)))));
        s.on("POST", "history/filter", r -> history(b, r.str("suffix"), null, filter(r.body.path("filterInfo"))));
        s.on("GET", "history/*/pending-transactions", r -> obj("pendingTransactions", pending(b, r.seg(1))));
        s.on("POST", "history/deposit-detail", r -> depositDetail(r, b));
        s.on("GET", "history/deposit-detail/check/image/**", r -> Bank.png("Check " + r.seg(4) + " " + (r.path.size() > 7 ? r.seg(7) : ""), 0x5D6D7E));

        s.on("POST", "quick-access/token", r -> obj("token", quickToken(b)));
        s.open("GET", "quick-access/summary", r -> {
            String account = quickAccount(r, b);
            ArrayNode out = arr();
            for (ObjectNode x : b.suffixes(account, null)) {
                String kind = x.get("kind").asText();
                out.add(obj("type", kind.equals("CERT") ? "CERTIFICATE" : kind, "suffix", x.get("suffix"), "suffixColor", x.get("suffixColor"),
                        "description", x.get("description"), "balance", text(Bank.balance(x))));
            }
            return obj("suffixes", out);
        });
        s.open("GET", "quick-access/history/*", r -> {
            String account = quickAccount(r, b);
            ArrayNode out = arr();
            for (String suffix : r.seg(2).split(",")) {
                ArrayNode records = arr();
                JsonNode history = b.suffix(account, suffix).get("history");
                for (int i = history.size() - 1; i >= Math.max(0, history.size() - 5); i--) {
                    JsonNode h = history.get(i);
                    records.add(obj("description", h.get("description"), "amount", h.get("amount"), "date", h.get("date").asText() + "T00:00:00"));
                }
                out.add(obj("suffix", suffix, "historyRecords", records));
            }
            return obj("suffixes", out);
        });

        s.on("GET", "ytd", r -> ytd(b));
        s.on("GET", "holds-pledges-ach", r -> obj("holds", b.list("holds"), "pendingACH", b.list("pendingACH"), "pledges", b.list("pledges"), "pendingCredits", b.list("pendingCredits")));
        s.on("GET", "outstanding-nsf", r -> obj("nonSufficientFunds", b.list("nsf")));

        // A deregistered device is no longer the member's: only active ones are listed.
        s.on("GET", "devices", r -> {
            ArrayNode out = arr();
            for (JsonNode d : b.list("devices")) if (d.path("isActivated").asBoolean()) out.add(d);
            return obj("devices", out);
        });
        s.act("PUT", "devices/*/activate", r -> b.find("devices", "id", r.seg(1)).put("isActivated", true));
        s.act("PUT", "devices/*/deactivate", r -> b.find("devices", "id", r.seg(1)).put("isActivated", false));
        s.act("PUT", "devices/*/device-name", r -> b.find("devices", "id", r.seg(1)).put("deviceName", r.str("deviceName")));

        s.on("GET", "emails", r -> obj("emails", b.list("emails"), "enabledEmailFlags", b.db.get("enabledEmailFlags"),
                "verifyEmailAddressBeforeAdding", b.db.path("verifyEmailAddressBeforeAdding").asBoolean()));
        s.on("POST", "emails/request-verification", r -> {
            b.sendCode("email:" + r.str("address").toLowerCase());
            return null;
        });
        s.on("POST", "emails/save", r -> saveEmail(r, b));
        s.on("DELETE", "emails/*", r -> {
            String before = statementMethod(b);
            if (!b.remove(b.list("emails"), "id", r.seg(1))) throw StandInServer.notFound("E-mail " + r.seg(1));
            return obj("statementsBeforeChange", before, "statementsAfterChange", statementMethod(b));
        });

        s.on("GET", "notifications", r -> r.version >= 4 ? notificationsV4(r, b) : obj("notificationSettings", b.db.get("notifications")));
        s.on("POST", "notifications", r -> {
            b.db.set(r.version >= 4 ? "notificationsV4" : "notifications", r.body.get("notificationSettings"));
            // The device's token is kept while its push is on (v4: per device; v3: for the member).
            String token = r.opt("tokenSettings.currentToken");
            if (token != null) b.remove(b.list("pushTokens"), "", token);
            boolean push = r.body.at(r.version >= 4 ? "/notificationSettings/deliveryPreferences/pushEnabledForCurrentDevice" : "/notificationSettings/notificationsEnabled").asBoolean();
            if (token != null && push) b.list("pushTokens").add(token);
            return null;
        });
        s.act("POST", "notifications/update-token", r -> {
            b.remove(b.list("pushTokens"), "", String.valueOf(r.opt("storedToken")));
            b.list("pushTokens").add(r.str("currentToken"));
        });
        s.act("POST", "notifications/disable", r -> {
            b.remove(b.list("pushTokens"), "", String.valueOf(r.opt("currentToken")));
            b.remove(b.list("pushTokens"), "", String.valueOf(r.opt("storedToken")));
            ((ObjectNode) b.db.get("notifications")).put("notificationsEnabled", false);
        });
    }

    private static Object login(StandInServer.Req r, Bank b) {
        ObjectNode m = b.member();
        if (m.path("invalidLogins").asInt() >= m.path("maxInvalidLogins").asInt(5)) {
            throw new StandInServer.ApiError(403, 51, "This account is disabled. Please call the credit union.");
        }
        if (!r.str("username").equalsIgnoreCase(m.get("username").asText()) || !r.str("password").equals(m.get("password").asText())) {
            m.put("invalidLogins", m.path("invalidLogins").asInt() + 1);
            throw new StandInServer.ApiError(401, 50, "The username or password is not correct");
        }
        m.put("recentInvalidLogins", m.path("invalidLogins").asInt());
        m.put("invalidLogins", 0);
        StandInServer.Session session = r.server().newSession(false);
        r.session = session;
        String deviceId = r.header("X-Device-ID");
        ObjectNode device = null;
        for (JsonNode d : b.list("devices")) if (d.get("id").asText().equals(deviceId)) device = (ObjectNode) d;
        if (device == null) {
            String today = LocalDate.now().toString();
            device = obj("id", deviceId != null ? deviceId : b.id("DEV"), "deviceName", "Android device", "creationDateISO", today,
                    "creationDate", today, "isActivated", true, "isMobile", true);
            b.list("devices").add(device);
        }
        session.deviceId = device.get("id").asText();
        m.put("currentAccountNumber", m.get("defaultAccountNumber").asText());
        if (m.has("thisLogin")) m.set("lastLogin", m.get("thisLogin"));
        m.put("thisLogin", Bank.dateTime(LocalDateTime.now()));
        ObjectNode info = userInfo(r, b);
        ArrayNode steps = arr();
        if (!m.get("agreedDisclosures").toString().contains("\"UNIVERSAL\"")) steps.add("SHOW_DISCLOSURE");
        if (m.path("mfa").path("image").isNull()) steps.add("HRA_ENROLLMENT");
        if (m.path("mustChangePassword").asBoolean()) steps.add("CHANGE_PASSWORD");
        if (m.path("mustChangeUsername").asBoolean()) steps.add("CHANGE_USERNAME");
        r.addHeader("X-Session-ID", session.id);
        r.addHeader("X-Redirect-Auth-Key", session.redirectKey);
        r.addHeader("Set-Cookie", "SESSIONID=" + session.id + "; Path=/; HttpOnly");
        return obj("userInfo", info, "loginProcessSteps", steps, "securityEmailLabels", info.get("securityEmailLabels"),
                "registered", device.get("isActivated").asBoolean());
    }

    static ObjectNode userInfo(StandInServer.Req r, Bank b) {
        ObjectNode m = b.member();
        ObjectNode device = b.find("devices", "id", r.session.deviceId);
        ArrayNode labels = arr();
        for (JsonNode e : b.list("emails")) if (e.hasNonNull("securityLabel")) labels.add(e.get("securityLabel"));
        return obj("firstName", m.get("firstName"), "middleName", m.get("middleName"), "lastName", m.get("lastName"),
                "deviceName", device.get("deviceName"), "deviceID", device.get("id"), "currentAccountNumber", m.get("currentAccountNumber"),
                "defaultAccountNumber", m.get("defaultAccountNumber"), "userAccounts", m.get("accounts"), "securityEmailLabels", labels,
                "lastLogin", m.get("lastLogin"), "lastLoginISO", m.get("lastLogin"), "sessionTimeout", m.get("sessionTimeout"),
                "betaAccess", false, "relationships", m.get("relationships"), "flexCoreVersion", m.get("flexCoreVersion"),
                "username", m.get("username"));
    }

    private static String ownedAccount(StandInServer.Req r, Bank b) {
        String account = r.str("account");
        if (!b.ownsAccount(account)) throw bad("Account " + account + " is not one of yours");
        return account;
    }

    /**
     * Changes the password: with the current one, in a reset session whose code was verified, or
     * in the login step that requires a change.
     */
    private static Object changePassword(StandInServer.Req r, Bank b, String current) {
        ObjectNode m = b.member();
        boolean allowed = r.session != null && (current != null
                || (r.session.resetOnly ? r.session.mfaPassed.contains("RESET") : m.path("mustChangePassword").asBoolean()));
        if (!allowed) {
            throw new StandInServer.ApiError(401, 9, "Your session has ended. Please log in again.");
        }
        if (current != null && !current.equals(m.get("password").asText())) throw new StandInServer.ApiError(400, 50, "The current password is not correct");
        String pw = r.str("newPassword");
        if (!pw.equals(r.str("verifyPassword"))) throw bad("The new passwords do not match");
        if (pw.equals(m.get("password").asText())) throw bad("The new password must differ from the current one");
        JsonNode req = b.db.get("passwordRequirements");
        if (pw.length() < req.get("minLength").asInt() || pw.length() > req.get("maxLength").asInt()
                || count(pw, Character::isDigit) < req.get("minDigits").asInt() || count(pw, Character::isLetter) < req.get("minLetters").asInt()
                || count(pw, c -> !Character.isLetterOrDigit(c)) < req.get("minSpecialCharacters").asInt()) {
            throw bad("The new password does not meet the requirements");
        }
        m.put("password", pw);
        m.put("mustChangePassword", false);
        if (r.session.resetOnly) r.server().sessions.remove(r.session.id);
        return null;
    }

    private static Object changeUsername(StandInServer.Req r, Bank b, String password) {
        ObjectNode m = b.member();
        if (password != null && !password.equals(m.get("password").asText())) throw new StandInServer.ApiError(400, 50, "The password is not correct");
        String name = r.str("newUsername");
        JsonNode req = b.db.get("usernameRequirements");
        if (name.length() < req.get("minLength").asInt() || count(name, Character::isLetter) < req.get("minAlpha").asInt()
                || count(name, Character::isDigit) < req.get("minNumeric").asInt()
                || count(name, c -> !Character.isLetterOrDigit(c)) < req.get("minSpecialCharacters").asInt()) {
            throw bad("The new username does not meet the requirements");
        }
        m.put("username", name);
        m.put("mustChangeUsername", false);
        return null;
    }

    private static long count(String text, Predicate<Character> test) {
        return text.chars().filter(c -> test.test((char) c)).count();
    }

    private static ObjectNode month(Bank b, String suffix, YearMonth month) {
        ObjectNode out = history(b, suffix, month, h -> true);
        out.put("yearMonthISO", month.toString());
        out.put("yearMonth", month.toString());
        return out;
    }

    /** The records of a suffix, newest first, in one month (or all) and passing the filter. */
    private static ObjectNode history(Bank b, String suffix, YearMonth month, Predicate<JsonNode> filter) {
        ArrayNode records = arr();
        JsonNode history = b.suffix(suffix).get("history");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonNode h = history.get(i);
            if ((month == null || h.get("date").asText().startsWith(month.toString())) && filter.test(h)) records.add(h);
        }
        return obj("suffix", suffix, "records", records);
    }

    private static Predicate<JsonNode> filter(JsonNode f) {
        LocalDate today = LocalDate.now();
        String type = f.path("dateFilterType").asText("ALL");
        LocalDate from = switch (type) {
            case "LAST_30" -> today.minusDays(30);
            case "CURRENT_MONTH" -> today.withDayOfMonth(1);
            case "CURRENT_AND_PREVIOUS" -> today.withDayOfMonth(1).minusMonths(1);
            case "RANGE" -> f.hasNonNull("startDateISO") ? LocalDate.parse(f.get("startDateISO").asText()) : LocalDate.MIN;
            default -> LocalDate.MIN;
        };
        LocalDate to = type.equals("RANGE") && f.hasNonNull("endDateISO") ? LocalDate.parse(f.get("endDateISO").asText()) : LocalDate.MAX;
        return h -> {
            LocalDate date = LocalDate.parse(h.get("date").asText());
            BigDecimal amount = money(h.get("amount"));
            String check = h.path("referenceNumber").asText("");
            return !date.isBefore(from) && !date.isAfter(to)
                    && (!f.hasNonNull("amountLow") || amount.abs().compareTo(money(f.get("amountLow"))) >= 0)
                    && (!f.hasNonNull("amountHigh") || amount.abs().compareTo(money(f.get("amountHigh"))) <= 0)
                    && (!f.hasNonNull("checkLow") || (h.get("transactionType").asText().equals("CHECK_WITHDRAWAL") && check.compareTo(f.get("checkLow").asText()) >= 0))
                    && (!f.hasNonNull("checkHigh") || (h.get("transactionType").asText().equals("CHECK_WITHDRAWAL") && check.compareTo(f.get("checkHigh").asText()) <= 0))
                    && (amount.signum() < 0 || f.path("depositsEnabled").asBoolean(true))
                    && (amount.signum() >= 0 || f.path("withdrawalsEnabled").asBoolean(true));
        };
    }

    /** Deposits still under review, and ACH items not yet posted, for one suffix. */
    private static ArrayNode pending(Bank b, String suffix) {
        ArrayNode out = arr();
        for (JsonNode d : b.list("remoteDeposits")) {
            if (d.get("suffix").asText().equals(suffix) && d.get("processDate").isNull()) {
                out.add(obj("amount", d.get("amountEntered"), "type", "TRANSACTION", "description", "Mobile deposit " + d.get("depositID").asText()));
            }
        }
        for (JsonNode a : b.list("pendingACH")) {
            if (a.get("suffix").asText().equals(suffix)) out.add(obj("amount", a.get("amount"), "type", "PENDINGACH", "description", a.get("companyName"), "pendingACH", a));
        }
        return out;
    }

    private static Object depositDetail(StandInServer.Req r, Bank b) {
        String ref = r.str("referenceNumber");
        for (JsonNode h : b.suffix(r.str("suffix")).get("history")) {
            if (ref.equals(h.path("referenceNumber").asText()) && h.get("isDeposit").asBoolean()) {
                // The app appends a check's url to the image path (history/deposit-detail/check/image).
                ArrayNode checks = arr().add(obj("url", h.get("checkImageURL").asText().replace("history/deposit-detail/check/image", ""), "amount", h.get("amount")));
                ArrayNode split = arr().add(obj("account", b.currentAccount(), "suffix", r.str("suffix"), "amount", h.get("amount")));
                return obj("details", obj("cashAmount", "0.00", "checkAmount", h.get("amount"), "cashBack", "0.00", "checkInfo", checks, "checkDistribution", split));
            }
        }
        throw StandInServer.notFound("Deposit " + ref);
    }

    /** A JWT naming the member (subject) and the current account, signed with the server's key. */
    private static String quickToken(Bank b) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = enc.encodeToString(obj("sub", b.member().get("username"), "account", b.currentAccount(),
                "iat", System.currentTimeMillis() / 1000).toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + enc.encodeToString(sign(head + "." + body));
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks the x-quick-token header; a bad or stale token is refused with code 13. */
    private static String quickAccount(StandInServer.Req r, Bank b) throws Exception {
        String token = r.header("x-quick-token");
        String[] parts = token == null ? new String[0] : token.split("\\.");
        StandInServer.ApiError invalid = new StandInServer.ApiError(401, 13, "Quick access token is no longer valid");
        if (parts.length != 3 || !Base64.getUrlEncoder().withoutPadding().encodeToString(sign(parts[0] + "." + parts[1])).equals(parts[2])) throw invalid;
        JsonNode claims = JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
        if (!claims.get("sub").asText().equals(b.member().get("username").asText())) throw invalid;
        return claims.get("account").asText();
    }

    private static Object ytd(Bank b) {
        ArrayNode out = arr();
        String year = String.valueOf(LocalDate.now().getYear());
        for (ObjectNode x : b.suffixes(null)) {
            BigDecimal interest = BigDecimal.ZERO;
            for (JsonNode h : x.get("history")) {
                String t = h.get("transactionType").asText();
                if ((t.equals("DIVIDEND") || t.equals("INTEREST")) && h.get("date").asText().startsWith(year)) interest = interest.add(money(h.get("amount")).abs());
            }
            String kind = x.get("kind").asText();
            ObjectNode row = obj("suffix", x.get("suffix"), "description", x.get("description"), "suffixType", kind.equals("CERT") ? "CERTIFICATE" : kind,
                    "interestThisYear", text(interest), "withholdingThisYear", "0.00", "penaltiesThisYear", "0.00");
            row.setAll(x.has("ytd") ? (ObjectNode) x.get("ytd") : obj("interestLastYear", "0.00", "withholdingLastYear", "0.00", "penaltiesLastYear", "0.00"));
            out.add(row);
        }
        return obj("accounts", out);
    }

    private static String statementMethod(Bank b) {
        for (JsonNode e : b.list("emails")) if (e.path("emailFlags").toString().contains("\"STATEMENTS\"")) return "ELECTRONIC";
        return "PAPER";
    }

    private static Object saveEmail(StandInServer.Req r, Bank b) {
        String before = statementMethod(b);
        String id = r.opt("email.id");
        String address = r.str("email.address").trim();
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("Not a valid e-mail address: " + address);
        ObjectNode email = id == null ? null : b.find("emails", "id", id);
        boolean changed = email == null || !email.get("address").asText().equalsIgnoreCase(address);
        if (changed && b.db.path("verifyEmailAddressBeforeAdding").asBoolean()) {
            b.checkCode("email:" + address.toLowerCase(), r.opt("verificationCode"), 2);
        }
        if (email == null) {
            email = obj("id", b.id("EM"));
            b.list("emails").add(email);
        }
        ArrayNode flags = r.body.path("email").path("emailFlags").isArray() ? ((ArrayNode) r.body.get("email").get("emailFlags")).deepCopy() : arr();
        if (r.body.path("enableAllStatementFlags").asBoolean()) {
            for (String f : STATEMENT_FLAGS) if (!flags.toString().contains("\"" + f + "\"")) flags.add(f);
        }
        email.put("address", address);
        email.set("emailFlags", flags);
        email.set("securityLabel", r.body.get("email").get("securityLabel"));
        return obj("statementsBeforeChange", before, "statementsAfterChange", statementMethod(b));
    }

    private static Object notificationsV4(StandInServer.Req r, Bank b) {
        ObjectNode v4 = (ObjectNode) b.db.get("notificationsV4");
        String token = r.query.get("currentToken");
        ObjectNode prefs = (ObjectNode) v4.get("deliveryPreferences");
        prefs.put("pushEnabledForCurrentDevice", token != null && b.list("pushTokens").toString().contains("\"" + token + "\""));
        List<String> known = new ArrayList<>();
        for (JsonNode e : prefs.withArray("emailAddresses")) known.add(e.get("address").asText());
        for (JsonNode e : b.list("emails")) {
            if (!known.contains(e.get("address").asText())) prefs.withArray("emailAddresses").add(obj("address", e.get("address"), "pushEnabled", false));
        }
        return v4;
    }
}
