/*
 * Parcelable snapshot of a download's progress (bytes read, total bytes and whole percent), built
 * by ProgressReporter and handed to a DownloadObserver. Its fields are filled through setters
 * after construction.
 */
package velvitro.reader.utils.network.download;

import android.os.Parcel;
import android.os.Parcelable;

import okhttp3.MediaType;

public class DownloadProgress implements Parcelable {
	
	private long bytesRead;
	private long totalBytes;
	private int percent;
	
	public DownloadProgress() {
	}
	
	public long getBytesRead() { return bytesRead; }
	public int getPercent() { return percent; }
	
	public void setContentType(MediaType contentType) {
		// the content type is not kept
	}
	
	public void setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
	}
	
	public void setPercent(int percent) {
		this.percent = percent;
	}
	
	/**
	 * totalBytes has no getter; it is only carried through the Parcel.
	 */
	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the Parcel constructor below (percent, bytesRead,
		// totalBytes), or values are read back into the wrong fields.
		dest.writeInt(this.percent);
		dest.writeLong(this.bytesRead);
		dest.writeLong(this.totalBytes);
	}
	
	protected DownloadProgress(Parcel in) {
		this.percent = in.readInt();
		this.bytesRead = in.readLong();
		this.totalBytes = in.readLong();
	}
	
	public static final Parcelable.Creator<DownloadProgress> CREATOR = new Parcelable.Creator<DownloadProgress>() {
		@Override
		public DownloadProgress createFromParcel(Parcel source) {
			return new DownloadProgress(source);
		}
		
		@Override
		public DownloadProgress[] newArray(int size) {
			return new DownloadProgress[size];
		}
	};
}
