/*
 * Restores a ParcelList from a Parcel written as an int count followed by that many values. Both
 * createFromParcel overloads share readFromParcel, which uses this class's loader when none is
 * given.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableListCreator implements Parcelable.ClassLoaderCreator {
    public static ParcelList readFromParcel(Parcel parcel, ClassLoader loader) {
        ClassLoader classLoader = loader == null ? ParcelableListCreator.class.getClassLoader() : loader;
        int size = parcel.readInt();
        // A count of zero returns an empty ParcelList without using the builder; a negative count
        // reads no values and builds from the empty builder.
        if (size == 0) return new ParcelList();
        ListBuilder listBuilder = ImmutableLists.EMPTY.builder();
        for (int i = 0; i < size; i++) {
            // Values are read back in the order they were written.
            listBuilder.add(parcel.readValue(classLoader));
        }
        return new ParcelList(listBuilder.build());
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelList[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return readFromParcel(parcel, classLoader);
    }
}
