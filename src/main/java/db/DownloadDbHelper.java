/*
 * Keeps video download records in one SQLite database with two tables of the same columns:
 * download_task for queued downloads and downloaded_video for finished ones. Each public method
 * picks a table and hands it to the shared helpers insert, contains, list and read, which map
 * VideoDownloadInfo fields to and from columns. Moving a video from queued to finished takes two
 * calls from the caller, addDownloaded and removeDownloadTask.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrira.sevenmath.bean.VideoDownloadInfo;

import java.util.LinkedList;

/**
 * The video downloads, kept in SQLite: the queue of download tasks (started, not finished) and
 * the downloaded videos. Each table holds at most one row per vid, in the order added.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * version.
     */
    private static final String DB_NAME = "video_download.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_TASK = "download_task";
    private static final String TABLE_DOWNLOADED = "downloaded_video";

    /**
     * Shared by both tables. vid as PRIMARY KEY is what limits each table to one row per video and
     * gives insert a conflict to replace on.
     */
    private static final String COLUMNS = "(vid TEXT PRIMARY KEY, duration TEXT, filesize INTEGER, "
            + "question_num INTEGER, bitrate INTEGER, download_dir TEXT, title TEXT)";

    public DownloadDbHelper(Context context) {
        // The application context is kept, so a helper created from an Activity does not hold on
        // to that Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE_TASK + " " + COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOADED + " " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addDownloadTask(VideoDownloadInfo info) {
        insert(TABLE_TASK, info);
    }

    public boolean hasDownloadTask(String vid) {
        return contains(TABLE_TASK, vid);
    }

    /**
     * The queued task of this vid, or null when it is not queued.
     */
    public VideoDownloadInfo getDownloadTask(String vid) {
        Cursor cursor = getReadableDatabase().query(TABLE_TASK, null, "vid = ?", new String[]{vid},
                null, null, null);
        try {
            // moveToFirst is false on an empty result; since vid is the primary key, at most one
            // row matches.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public void removeDownloadTask(String vid) {
        getWritableDatabase().delete(TABLE_TASK, "vid = ?", new String[]{vid});
    }

    public void addDownloaded(VideoDownloadInfo info) {
        insert(TABLE_DOWNLOADED, info);
    }

    public boolean isDownloaded(String vid) {
        return contains(TABLE_DOWNLOADED, vid);
    }

    /**
     * Stores the real size of the video's file, in the task row and in the downloaded row.
     */
    public void updateFileSize(VideoDownloadInfo info, long fileSize) {
        // Only filesize changes. A vid missing from a table leaves that table untouched.
        ContentValues values = new ContentValues();
        values.put("filesize", fileSize);
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLE_TASK, values, "vid = ?", new String[]{info.getVid()});
        db.update(TABLE_DOWNLOADED, values, "vid = ?", new String[]{info.getVid()});
    }

    public LinkedList<VideoDownloadInfo> getDownloadedList() {
        return list(TABLE_DOWNLOADED);
    }

    public LinkedList<VideoDownloadInfo> getDownloadingList() {
        return list(TABLE_TASK);
    }

    private void insert(String table, VideoDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("question_num", info.getQuestionNum());
        values.put("bitrate", info.getBitrate());
        values.put("download_dir", info.getDownloadDir());
        values.put("title", info.getTitle());
        // CONFLICT_REPLACE deletes any row with the same vid and inserts the new one. Re-adding a
        // video therefore overwrites it and gives it a new rowid, which moves it to the end of the
        // list order.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean contains(String table, String vid) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"vid"}, "vid = ?",
                new String[]{vid}, null, null, null);
        try {
            // Only the vid column is fetched, because only the presence of a row matters.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private LinkedList<VideoDownloadInfo> list(String table) {
        LinkedList<VideoDownloadInfo> infos = new LinkedList<>();
        // Ordering by rowid returns rows in the order they were inserted.
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                infos.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return infos;
    }

    private VideoDownloadInfo read(Cursor cursor) {
        // Columns are looked up by name, so their order in COLUMNS does not matter. A missing
        // column throws IllegalArgumentException.
        VideoDownloadInfo info = new VideoDownloadInfo(
                cursor.getString(cursor.getColumnIndexOrThrow("vid")),
                cursor.getString(cursor.getColumnIndexOrThrow("duration")),
                cursor.getLong(cursor.getColumnIndexOrThrow("filesize")),
                cursor.getInt(cursor.getColumnIndexOrThrow("question_num")),
                cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")),
                cursor.getString(cursor.getColumnIndexOrThrow("download_dir")),
                "", "");
        info.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        return info;
    }
}
