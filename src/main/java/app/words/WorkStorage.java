/*
 * A general holder of two untyped slots, first and second, whose contents depend on the role it
 * plays. As a subtitle, second holds ascending event times and first the matching cue array. As an
 * ad callback, first is an intent and second the activity that launches it. As a single observer,
 * first is a disposable reference and second the downstream observer. The dependency queries read
 * a Room database from first, and readNextWords reads a Context from first and a file name from
 * second.
 */
package app.words;

import com.google.android.exoplayer2.util.Util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.SingleObserver;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.room.RoomSQLiteQuery;

import l1.WordListReader;

import com.google.android.exoplayer2.text.Subtitle;

import com.google.android.exoplayer2.text.Cue;

import ads.AdCallback;

import com.google.android.exoplayer2.util.Assertions;

public final class WorkStorage implements SingleObserver, Subtitle, AdCallback {
    public Object first;
    public Object second;

    public WorkStorage(Serializable serializable, Object value) {
        this.first = serializable;
        this.second = value;
    }

    @Override
    public int getNextEventTimeIndex(long offsetMs) {
        // Times are compared as they stand, with no unit conversion. With times {0, 1000, 2000},
        // an offset of 1000 finds the first strictly greater entry at index 2, while 2000 finds
        // none, gets the array length 3 back and returns -1.
        long[] timesUs = (long[]) second;
        int index = Util.binarySearchCeil(timesUs, offsetMs, false, false);
        if (index < timesUs.length) {
            return index;
        }
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        // Both bounds are checked before indexing, so a bad index fails with
        // IllegalArgumentException rather than ArrayIndexOutOfBoundsException.
        Assertions.checkArgument(index >= 0);
        long[] offsets = (long[]) second;
        Assertions.checkArgument(index < offsets.length);
        return offsets[index];
    }

    /**
     * After this, every role method dereferences a null slot, so the object must not be used
     * again.
     */
    public void clear() {
        first = null;
        second = null;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        long[] timesUs = (long[]) second;
        // A floor search gives -1 when timeUs is before every time; entries equal to
        // Cue.EMPTY also yield an empty list.
        int cueIndex = Util.binarySearchFloor(timesUs, timeUs, true, false);
        if (cueIndex != -1) {
            Cue spec = ((Cue[]) first)[cueIndex];
            if (spec != Cue.EMPTY) {
                return Collections.singletonList(spec);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) second).length;
    }

    @Override
    public void onAdComplete() {
        Intent intent = (Intent) first;
        ((AppMainActivity) second).startActivity(intent);
    }

    /**
     * Arguments are stored in reverse order compared with the other constructor. When the first
     * argument's static type is Serializable, overload resolution picks the more specific
     * constructor instead.
     */
    public WorkStorage(Object value, Object other) {
        this.second = value;
        this.first = other;
    }

    public WorkStorage() {}

    @Override
    public void onSubscribe(Disposable disposable) {
        // Storing the upstream disposable in the shared reference lets whoever holds that
        // reference cancel the subscription later.
        DisposableHelper.replace((AtomicReference) this.first, disposable);
    }

    @Override
    public void onSuccess(Object value) {
        ((SingleObserver) this.second).onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        ((SingleObserver) this.second).onError(error);
    }

    public ArrayList getDependentIds(String prerequisiteId) {
        // The query is borrowed from Room's pool and must be released in the finally block once
        // the cursor is done.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }

        RoomDatabase database = (WorkDatabase_Impl) this.first;
        // Room throws here if the call runs inside a suspending transaction, before any query is
        // issued.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);

        try {
            // Presizing to the row count avoids regrowth while the ids are copied from column 0.
            ArrayList ids = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }

            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public List readNextWords() {
        String fileName = (String) this.second;
        FileInputStream stream = null;
        try {
            stream = ((Context) this.first).openFileInput(fileName);
            Log.w("msg", "mNextWordsStorageFilename " + fileName);

            // The first byte holds the storage format version
            int version = stream.read();
            // read returns -1 at end of stream, so an empty file gives an empty list, as does a
            // version byte of 0.
            if (version < 1) {
                return Collections.emptyList();
            }
            if (version != 1) {
                Log.w("NextWordsStorage", String.format("Version %d is not supported!", Integer.valueOf(version)));
                return Collections.emptyList();
            }

            // The reader continues from the byte after the version.
            return WordListReader.readWords(stream);
        } catch (FileNotFoundException notFoundException) {
            Log.w("NextWordsStorage", notFoundException);
            Log.w("NextWordsStorage", "Failed to find " + fileName + ". Maybe it's just the first time.");
            return Collections.emptyList();
        } catch (OutOfMemoryError outOfMemoryError) {
            Log.w("NextWordsStorage", outOfMemoryError);
            Log.w("NextWordsStorage", "Failed to open " + fileName + ". Maybe it's just the first time.");
            return Collections.emptyList();
        } catch (IOException ioException) {
            Log.w("NextWordsStorage", ioException);
            Log.w("NextWordsStorage", "Failed to open " + fileName + ". Maybe it's just the first time.");
            return Collections.emptyList();
        } finally {
            // The stream stays null when openFileInput threw, so there is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeException) {
                    Log.w("NextWordsStorage", closeException);
                }
            }
        }
    }

    public boolean isUnblocked(String workSpecId) {
        // The query returns 1 only when no prerequisite of this work spec has a workspec row whose
        // state is other than 2. A prerequisite id with no workspec row does not block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }

        RoomDatabase database = (WorkDatabase_Impl) this.first;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) != 0;
            }
            // With no rows, the spec is reported as blocked.
            return false;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
