/*
 * Holds a record's ratings as Gson reads them and passes them between screens as a Parcelable. The
 * star counts sit in a five-slot array, from index 0 for the first level to index 4 for the fifth,
 * and the total is their sum.
 */
package velvitro.reader.record.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A record's ratings: the mean, how many patrons gave each number of stars, and the signed-in
 * patron's own rating (0 when not rated).
 */
public class RecordRating implements Parcelable {

    @SerializedName("average")
    private float average;

    /**
     * Starts as five zeros, one slot per level.
     */
    @SerializedName("counts")
    private int[] counts = new int[5];

    @SerializedName("userRating")
    private float userRating;

    /**
     * Reads in the same order writeToParcel writes: average, counts, then userRating. The two
     * methods must change together or the values shift.
     */
    protected RecordRating(Parcel in) {
        average = in.readFloat();
        counts = in.createIntArray();
        userRating = in.readFloat();
    }

    public float getAverage() {
        return average;
    }

    /**
     * Sums every slot: counts {1, 0, 2, 3, 4} give 10.
     */
    public int getTotalCount() {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        return total;
    }

    public int getFirstLevelCount() {
        return counts[0];
    }

    public int getSecondLevelCount() {
        return counts[1];
    }

    public int getThirdLevelCount() {
        return counts[2];
    }

    public int getFourthLevelCount() {
        return counts[3];
    }

    public int getFifthLevelCount() {
        return counts[4];
    }

    public float getUserRating() {
        return userRating;
    }

    /**
     * The write order here is the order the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(average);
        dest.writeIntArray(counts);
        dest.writeFloat(userRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordRating> CREATOR = new Creator<RecordRating>() {
        @Override
        public RecordRating createFromParcel(Parcel in) {
            return new RecordRating(in);
        }

        @Override
        public RecordRating[] newArray(int size) {
            return new RecordRating[size];
        }
    };
}
