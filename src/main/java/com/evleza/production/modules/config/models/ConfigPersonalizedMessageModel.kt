/*
 * Holds the personalized-message options of a configuration and lets them travel between Android
 * components as a Parcelable. These options are whether a custom message is allowed, its length
 * limit and label, a header, a list of preset messages, and the current selection with its from
 * and to text. The parcel constructor reads the fields in the same order that writeToParcel writes
 * them, and the nested Messages type pairs its own write and read the same way through its
 * CREATOR. getMessageList and getMessageId both read the messages list, so it must be set, either
 * directly or from a parcel, before either is called.
 */
package com.evleza.production.modules.config.models

import android.os.Parcel
import android.os.Parcelable

class ConfigPersonalizedMessageModel : Parcelable{

    var allowCustomMessage :Boolean = false
    var customMessageLimit: Int = 100
    var customMessageLabel: String = ""
    var headerText: String = ""
    /**
     * Null until assigned or filled from a parcel; getMessageId and getMessageList dereference it
     * with !!, so calling them while it is null throws.
     */
    var messages: ArrayList<Messages>? = null
    var selectedMessage: String = ""
    var selectedFrom: String = ""
    var selectedTo: String = ""


    /**
     * One preset message entry, written to and read from the parcel in the order flag, id, text.
     */
    class Messages: Parcelable{
        var defaultV:Boolean = true
        var personalizedMessageId: Int = 0
        var message: String = ""

        constructor()

        override fun describeContents(): Int {
            return 0
        }

        constructor(parcel: Parcel) {
            defaultV = parcel.readByte() != 0.toByte()
            personalizedMessageId = parcel.readInt()
            // A null string in the parcel becomes "" so the non-null field stays non-null.
            message = parcel.readString() ?: ""
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (defaultV) 1 else 0)
            dest.writeInt(personalizedMessageId)
            dest.writeString(message)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Messages> = object : Parcelable.Creator<Messages> {
                override fun createFromParcel(source: Parcel): Messages {
                    return Messages(source)
                }

                override fun newArray(size: Int): Array<Messages?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Takes a list index, not a message id: it fetches the entry at that index, scans for the
     * first element equal to it and returns that element's personalizedMessageId. Messages does
     * not override equals, so the match is by reference; for index 2 it returns
     * messages[2].personalizedMessageId unless the same object also sits earlier. An index outside
     * the list throws.
     */
    fun getMessageId(id: Int): Int{
        val message = this.messages!!.get(id)
        this.messages!!.forEach {

            if(message == it){
                return it.personalizedMessageId
            }

        }

        return 0
    }

    /**
     * Copies only the text of each entry, in list order; an empty list gives an empty result.
     */
    fun getMessageList(): ArrayList<String> {
        val listMessage = ArrayList<String>()
        this.messages!!.forEach {
            listMessage.add(it.message)
        }
        return listMessage
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (allowCustomMessage) 1 else 0)
        dest.writeInt(customMessageLimit)
        dest.writeString(customMessageLabel)
        dest.writeString(headerText)
        // writeTypedList records a null list with a marker, so createTypedArrayList in the parcel
        // constructor gives back null rather than an empty list.
        dest.writeTypedList(messages)
        dest.writeString(selectedMessage)
        dest.writeString(selectedFrom)
        dest.writeString(selectedTo)

    }



    override fun describeContents(): Int {
        return 0
    }

    constructor()

    /**
     * Each read must follow writeToParcel's order, because the parcel has no field names and
     * adding a field on one side only shifts every later read.
     */
    constructor(source: Parcel) {

        allowCustomMessage = source.readByte() != 0.toByte()
        customMessageLimit  = source.readInt()
        customMessageLabel  = source.readString() ?: ""
        headerText  = source.readString() ?: ""
        messages  = source.createTypedArrayList(Messages.CREATOR)
        selectedMessage  = source.readString() ?: ""
        selectedFrom  = source.readString() ?: ""
        selectedTo  = source.readString() ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigPersonalizedMessageModel> = object : Parcelable.Creator<ConfigPersonalizedMessageModel> {
            override fun createFromParcel(source: Parcel): ConfigPersonalizedMessageModel {
                return ConfigPersonalizedMessageModel(source)
            }

            override fun newArray(size: Int): Array<ConfigPersonalizedMessageModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
