/*
 * Holds one entry of an about screen: display text, an image name, contact and link targets, and a
 * list of child AboutSection objects. initFromMap builds an item from a string-keyed map, merge
 * lays another item's non-null values over this one, and sort orders the child sections by
 * descending priority. getAboutItemType and isInteractive let callers choose a layout and decide
 * whether a row reacts to taps. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order.
 */
package com.dorlafen.ftmobile.model.about

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.utils.FormatUtils
import kotlin.collections.ArrayList
import kotlin.collections.Map
import kotlin.collections.MutableList
import kotlin.arrayOfNulls
import kotlin.text.trim

data class AboutItem(
    var text: String? = null,
    var subtext: String? = null,
    var longText: String? = null,
    var imageName: String? = null,
    var htmlFile: String? = null,
    var url: String? = null,
    var address: String? = null,
    var phoneNumber: String? = null,
    var emailAddress: String? = null,
    var backgroundColor: String? = null,
    var priority: Int = 0,
    var sectionID: String? = null,
    var itemID: String? = null,
    var name: String? = null,
    var aboutSections: MutableList<AboutSection> = ArrayList(),
    var menuOption: String? = null,
    var height: Int = 0) : Parcelable {

    /**
     * Declared outside the constructor, so data-class equals, hashCode, copy and toString ignore
     * it, and it is not parcelled: a recreated item starts at 0.
     */
    var fragmentRowID: Int = 0

    fun addAboutSection(section: AboutSection) {
        aboutSections.add(section)
    }

    /**
     * A non-blank image with text or subtext returns IMAGE_TEXT_SUBTEXT even if only text is set;
     * otherwise subtext beats text. Example: image "logo", text "A" gives 6, while image "  " with
     * nothing else gives 4. Only 0, 1, 2, 4 and 6 are returned, never LONGTEXT or IMAGE_TEXT.
     */
    fun getAboutItemType(): Int {
        if (imageName != null && imageName!!.trim() != "") {
            if (text != null || subtext != null) {
                return FT_ABOUT_ITEM_TYPE_IMAGE_TEXT_SUBTEXT
            }
        }

        return when {
            subtext != null -> FT_ABOUT_ITEM_TYPE_TEXT_SUBTEXT
            text != null -> FT_ABOUT_ITEM_TYPE_TEXT
            imageName != null -> FT_ABOUT_ITEM_TYPE_IMAGE
            else -> FT_ABOUT_ITEM_TYPE_NONE
        }
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable of that name exists in the app package,
     * so a missing image yields 0, not null.
     */
    fun getImageID(context: Context): Int? {
        return context.resources
                .getIdentifier(imageName, "drawable", context.packageName)
    }

    fun isAddress(): Boolean = address != null

    fun isEmail(): Boolean {
        return emailAddress != null
    }

    fun isHtmlFile(): Boolean {
        return htmlFile != null
    }

    /**
     * Apart from the text and menu checks, fields only need to be non-null, so an empty url or
     * email still counts. A phone number counts only when FormatUtils.hasTelephony says the device
     * can call. menuOption "0" is excluded because initFromMap turns a missing menuOption into
     * "0".
     */
    fun isInteractive(context: Context): Boolean {
        val validLongText = longText != null && longText != ""
        val validInternal = menuOption != null && menuOption != "" && menuOption != "0"
        val validPhone = isPhone() && FormatUtils.hasTelephony(context)
        val validEmail = isEmail()
        val validWebsite = isWebsite()
        val validHtmlFile = isHtmlFile()
        val validAddress = isAddress()
        val hasMoreInfo = aboutSections.size > 0
        return validLongText || validInternal || validPhone || validEmail || validWebsite || validAddress || hasMoreInfo || validHtmlFile
    }

    fun isPhone(): Boolean {
        return phoneNumber != null
    }

    fun isWebsite(): Boolean {
        return url != null
    }

    // Merges fields from the AboutItem passed as an argument into this AboutItem object
    fun merge(other: AboutItem) {
        // Each value from other wins unless it is null; aboutSections and fragmentRowID are left
        // unchanged.
        text = other.text ?: text
        subtext = other.subtext ?: subtext
        longText = other.longText ?: longText
        imageName = other.imageName ?: imageName
        menuOption = other.menuOption ?: menuOption
        htmlFile = other.htmlFile ?: htmlFile
        url = other.url ?: url
        phoneNumber = other.phoneNumber ?: phoneNumber
        address = other.address ?: address
        emailAddress = other.emailAddress ?: emailAddress
        backgroundColor = other.backgroundColor ?: backgroundColor
        sectionID = other.sectionID ?: sectionID
        itemID = other.itemID ?: itemID
        name = other.name ?: name
        // -1 and 0 act as "not set" markers, matching initFromMap defaults. Example: this priority
        // 5, other -1 keeps 5; other 0 sets 0.
        priority = if (other.priority != -1) other.priority else priority
        height = if (other.height != 0) other.height else height
    }

    fun sort() {
        // Sorts higher priority first by subtracting rhs from lhs: priorities 1, 3, 2 become 3, 2,
        // 1.
        aboutSections.sortWith(Comparator { lhs, rhs -> (rhs.priority - lhs.priority) })
        // Each section then orders its own contents through AboutSection.sort.
        aboutSections.forEach {
            it.sort()
        }
    }

    /**
     * The order here is the wire format read back by createFromParcel. Sections are written inline
     * after their count, before menuOption and height, so any field change must be made in both
     * places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subtext)
        parcel.writeString(longText)
        parcel.writeString(imageName)
        parcel.writeString(htmlFile)
        parcel.writeString(url)
        parcel.writeString(address)
        parcel.writeString(phoneNumber)
        parcel.writeString(emailAddress)
        parcel.writeString(backgroundColor)
        parcel.writeInt(priority)
        parcel.writeString(sectionID)
        parcel.writeString(itemID)
        parcel.writeString(name)
        parcel.writeInt(aboutSections.size)
        aboutSections.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(menuOption)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AboutItem> {
        override fun createFromParcel(parcel: Parcel): AboutItem {
            val text = parcel.readString()
            val subtext = parcel.readString()
            val longText = parcel.readString()
            val imageName = parcel.readString()
            val htmlFile = parcel.readString()
            val url = parcel.readString()
            val address = parcel.readString()
            val phoneNumber = parcel.readString()
            val emailAddress = parcel.readString()
            val backgroundColor = parcel.readString()
            val priority = parcel.readInt()
            val sectionID = parcel.readString()
            val itemID = parcel.readString()
            val name = parcel.readString()
            // Sections are written as a count followed by each section's own data
            var sectionCount = parcel.readInt()
            val aboutSections = ArrayList<AboutSection>(sectionCount)
            // Reads exactly the written count of sections; a count of 0 leaves the list empty.
            while (sectionCount != 0) {
                aboutSections.add(AboutSection.CREATOR.createFromParcel(parcel))
                sectionCount--
            }
            val menuOption = parcel.readString()
            val height = parcel.readInt()
            return AboutItem(text, subtext, longText, imageName, htmlFile, url, address, phoneNumber,
                    emailAddress, backgroundColor, priority, sectionID, itemID, name, aboutSections,
                    menuOption, height)
        }

        override fun newArray(size: Int): Array<AboutItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        // AboutItem Type constants
        val FT_ABOUT_ITEM_TYPE_NONE = 0
        val FT_ABOUT_ITEM_TYPE_TEXT = 1
        val FT_ABOUT_ITEM_TYPE_TEXT_SUBTEXT = 2
        val FT_ABOUT_ITEM_TYPE_LONGTEXT = 3
        val FT_ABOUT_ITEM_TYPE_IMAGE = 4
        val FT_ABOUT_ITEM_TYPE_IMAGE_TEXT = 5
        val FT_ABOUT_ITEM_TYPE_IMAGE_TEXT_SUBTEXT = 6

        @JvmField
        val CREATOR: Parcelable.Creator<AboutItem> = Creator()

        /**
         * A missing key yields null, but a non-String value under a string key makes the cast
         * throw ClassCastException. The keys "longtext" and "image" differ from the property
         * names. Sections are not read from the map and must be added with addAboutSection.
         */
        fun initFromMap(map: Map<String, Any>): AboutItem {
            val text = map["text"] as String?
            val subtext = map["subtext"] as String?
            val longText = map["longtext"] as String?
            val imageName = map["image"] as String?
            val height = FormatUtils.getIntOrDefault(map, "height", 0)
            // Because toString is applied to the integer, menuOption is never null here and
            // becomes "0" when 0 comes back.
            val menuOption = FormatUtils.getIntOrDefault(map, "menuOption", 0).toString()
            val htmlFile = map["htmlFile"] as String?
            val url = map["url"] as String?
            val phoneNumber = map["phoneNumber"] as String?
            val address = map["address"] as String?
            val emailAddress = map["emailAddress"] as String?
            val backgroundColor = map["backgroundColor"] as String?
            val priority = FormatUtils.getIntOrDefault(map, "priority", -1)
            // The -1 passed as priority's default here is the value merge treats as "keep the
            // existing priority".
            val sectionID = map["sectionID"] as String?
            val itemID = map["itemID"] as String?
            val name = map["name"] as String?

            return AboutItem(text = text, subtext = subtext, longText = longText, imageName = imageName,
                    htmlFile = htmlFile, url = url, phoneNumber = phoneNumber, address = address, emailAddress = emailAddress,
                    backgroundColor = backgroundColor, priority = priority, sectionID = sectionID,
                    itemID = itemID, name = name,
                    menuOption = menuOption, height = height)
        }
    }
}
