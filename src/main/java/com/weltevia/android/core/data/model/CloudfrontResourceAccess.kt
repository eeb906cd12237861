/*
 * Holds three CloudFront signed-cookie values that Gson fills from JSON keys named like the
 * cookies, and joins them into one cookie string. Parcel support writes policy, key pair id and
 * signature in that order, and the secondary constructor reads them back in that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CloudfrontResourceAccess(
  @SerializedName("CloudFront-Policy")
  val cloudFrontPolicy: String,
  @SerializedName("CloudFront-Key-Pair-Id")
  val cloudFrontKeyPairId: String,
  @SerializedName("CloudFront-Signature")
  val cloudFrontSignature: String
) : Parcelable {
  /**
   * Values go in unescaped; for example p, k and s give "CloudFront-Policy=p;
   * CloudFront-Key-Pair-Id=k; CloudFront-Signature=s".
   */
  fun getCookies(): String {
    return "CloudFront-Policy=$cloudFrontPolicy; " +
        "CloudFront-Key-Pair-Id=$cloudFrontKeyPairId; " +
        "CloudFront-Signature=$cloudFrontSignature"
  }

  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cloudFrontPolicy)
    parcel.writeString(cloudFrontKeyPairId)
    parcel.writeString(cloudFrontSignature)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CloudfrontResourceAccess> {
    override fun createFromParcel(parcel: Parcel): CloudfrontResourceAccess {
      return CloudfrontResourceAccess(parcel)
    }

    override fun newArray(size: Int): Array<CloudfrontResourceAccess?> {
      return arrayOfNulls(size)
    }
  }
}
