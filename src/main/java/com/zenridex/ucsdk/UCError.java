/*
 * An Error subclass that carries an integer code and a text message and can be passed through an
 * Android Parcel. Its constructors fill a missing message from UCErrorCode.getMessage. The parcel
 * holds the code first and then the message.
 */
package com.zenridex.ucsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * SDK异常
 */
public class UCError extends Error implements Parcelable {

	public int errorCode;
	public String errorMsg;

	/**
	 * Parcelable types need this static CREATOR so a UCError can be rebuilt from a Parcel.
	 */
	public static final Parcelable.Creator<UCError> CREATOR = new Creator<UCError>() {

		@Override
		public UCError[] newArray(int size) {
			return new UCError[size];
		}

		@Override
		public UCError createFromParcel(Parcel source) {
			return new UCError(source);
		}
	};

	public UCError() {
		this(UCErrorCode.UNKNOWN_ERROR, "未知错误");
	}

	public UCError(int errorCode) {
		this.errorCode = errorCode;
		this.errorMsg = UCErrorCode.getMessage(errorCode);
	}

	public UCError(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		// A null or empty message falls back to the lookup for the code.
		this.errorMsg = TextUtils.isEmpty(errorMsg) ? UCErrorCode
				.getMessage(errorCode) : errorMsg;
	}

	public UCError setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	/**
	 * Unlike the constructor, this does not fall back to the lookup, so a null message stays null.
	 */
	public UCError setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}

	/**
	 * Must read in the same order that writeToParcel writes: the int first, then the string.
	 */
	private UCError(Parcel in) {
		this.errorCode = in.readInt();
		this.errorMsg = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorCode);
		dest.writeString(errorMsg);
	}

	@Override
	public String getMessage() {
		// The super constructor never gets a message, so this returns errorMsg in place of the
		// Throwable detail message.
		return errorMsg;
	}

	@Override
	public String toString() {
		return "[errorCode : " + errorCode + " , errorMsg : " + errorMsg + "]";
	}

}
