package com.zenlator.cgms.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity

/**
 * A share between two accounts (/followers, /follows): id is the authorization id, user the other
 * account, userAlias the name given to it, sn its transmitter. Item type 0 is a user row, 1 a
 * button row; home marks the switch back to the own data.
 */
class ShareUserEntity(private val type: Int = 0) : MultiItemEntity, Parcelable {
    var id: String? = null
    var user: UserEntity? = null
    var userAlias: String? = null
    var hide: Boolean = false
    var sn: String? = null
    var home: Boolean = false
    var startUp: Long? = null
    var et: Int? = null
    var lastData: CgmHistoryEntity? = null

    override val itemType: Int
        get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(id)
        dest.writeInt(if (user == null) 0 else 1)
        user?.let {
            dest.writeString(it.id)
            dest.writeString(it.emailAddress)
            dest.writeString(it.phoneNumber)
            dest.writeString(it.profile)
        }
        dest.writeString(userAlias)
        dest.writeInt(if (hide) 1 else 0)
        dest.writeString(sn)
        dest.writeInt(if (home) 1 else 0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ShareUserEntity(id=$id, userAlias=$userAlias, user=$user, sn=$sn, home=$home)"

    companion object CREATOR : Parcelable.Creator<ShareUserEntity> {
        override fun createFromParcel(source: Parcel): ShareUserEntity =
            ShareUserEntity(source.readInt()).apply {
                id = source.readString()
                if (source.readInt() == 1) {
                    user = UserEntity(source.readString(), source.readString(), source.readString(), source.readString())
                }
                userAlias = source.readString()
                hide = source.readInt() == 1
                sn = source.readString()
                home = source.readInt() == 1
            }

        override fun newArray(size: Int): Array<ShareUserEntity?> = arrayOfNulls(size)
    }
}
