/*
 * Holds a list entry of title, a private titlee, url and img, and passes it between components as
 * a Parcelable. The Parcel constructor reads the four strings in the same order that writeToParcel
 * writes them (url, title, titlee, img). CREATOR rebuilds instances from that stream.
 */
package zalmenix.Sayed_Khalifa

import android.os.Parcel
import android.os.Parcelable

class stringg() :  Parcelable {
     lateinit var title: String
    private lateinit var titlee: String
    lateinit var url: String
    lateinit var img: String

    constructor(parcel: Parcel) : this() {
        // Reads must follow the write order exactly, or the fields swap. A null string read here
        // becomes the text "null" through toString().
        url = parcel.readString().toString()
        title = parcel.readString().toString()
        titlee = parcel.readString().toString()
        img = parcel.readString().toString()
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(titlee)
        parcel.writeString(img)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<stringg> {
        override fun createFromParcel(parcel: Parcel): stringg {
            return stringg(parcel)
        }

        override fun newArray(size: Int): Array<stringg?> {
            return arrayOfNulls(size)
        }
    }
}
