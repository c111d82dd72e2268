/*
 * Stores birth records in the user table and reminders in the remind table of userData.db, mapping
 * rows to and from BirthRecord and Reminder. onCreate builds only user; the reminder insert and
 * list methods create the remind table on demand. Columns missing from older layouts are added
 * when first needed. For user, _id and birthReal come from a direct onUpgrade call guarded by
 * hasColumn; for remind, getAllReminders adds alarmId and remind_in_advance. Reminders are keyed
 * by their event id in _id, and remind_time holds getUnixTime, read back through
 * DateUtils.calendarFromSeconds.
 */
package app.bazi.star;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import almanac.DateUtils;
import app.almanac.data.BirthRecord;
import app.almanac.data.Reminder;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // At version 1 the framework never calls onUpgrade, so the column additions run only
        // through the explicit hasColumn checks below.
        super(context, "userData.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // gender holds the record's calendar time and, once onUpgrade has run, _id holds its note.
        String sql = "CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(10),birth VARCHAR(20),gender VARCHAR(5))";
        db.execSQL(sql);
    }

    /**
     * 给相关表增加一列数据(该列尚不存在时)
     *
     * @param table 要更新的表
     * @param field 要添加的字段
     * @param type  要添加的类型
     * @param len   要添加的字段长度
     */
    public void addColumn(String table, String field, String type, int len) {
        // The statement is logged even when the column already exists and nothing runs;
        // addColumn("remind", "cate", "int", 1) builds ALTER TABLE remind ADD COLUMN cate int(1).
        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "ALTER TABLE " + table + " ADD COLUMN " + field + " " + type + "(" + len + ") ";
        Logger.logVerbose("addField", sql);
        if (!hasColumn(db, table, field)) {

            db.execSQL(sql);
        }
    }

    public void clearReminders() {
        // DELETE throws if the remind table was never created, since this method does not call
        // createRemindTable; VACUUM then shrinks the file and must run outside a transaction.
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE FROM remind");
        db.execSQL("VACUUM");
    }

    public void createRemindTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless, but an older existing table keeps its
        // columns, which is why getAllReminders adds missing ones.
        String sql = "CREATE TABLE IF NOT EXISTS remind (id INTEGER PRIMARY KEY AUTOINCREMENT, _id VARCHAR(" +
                "32),remind_time TIMESTAMP,title VARCHAR(50),content VARCHAR(" +
                "255),full_day int(1) default 0,type int(4) default 0" +
                ",remind_in_advance VARCHAR(255),repeat int(1) default 0" +
                ",syn int(1) default 0,alarmId int(1) default -1,cate int(1) default 0)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // ALTER TABLE throws when the column already exists, so callers run this only after
        // hasColumn reports _id missing.
        String sql = "ALTER TABLE user ADD COLUMN _id VARCHAR(50)";
        db.execSQL(sql);
        // insertUser, updateUser and getAllUsers also read and write birthReal, which onCreate leaves out.
        db.execSQL("ALTER TABLE user ADD COLUMN birthReal VARCHAR(255)");
    }

    public void deleteUser(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM user WHERE id=?", new Object[]{id});
    }

    public void clearUsers() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM user");
        db.close();
    }

    /**
     * The argument is matched against _id. Returns true even when no row matched, and false only
     * when the delete throws, after logging the message.
     */
    public boolean deleteReminder(String exactTime) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL("DELETE FROM remind WHERE _id=?", new Object[]{exactTime});
            db.close();

            return true;
        } catch (Exception e) {
            Logger.logError("删除remind", e.getMessage());
        }

        return false;
    }

    public void updateUser(BirthRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (!hasColumn(db, "user", "_id")) {
            onUpgrade(db, 1, 2);
        }

        String sql = "UPDATE user SET _id=?,name=?, birth=? ,gender=?,birthReal=? WHERE id=?";
        // Placeholder order maps note to _id, calendar time to gender and solar time to birthReal,
        // with the row chosen by id; an unknown id updates nothing.
        db.execSQL(sql, new Object[]{record.getNote(), record.getName(), record.getBirthTime(), record.getCalendarTime(), record.getSolarTime(), record.getId()});
    }

    /**
     * Rows are matched by event id in _id; the table is not created here, so it must already
     * exist.
     */
    public void updateReminder(Reminder reminder) {
        SQLiteDatabase db = this.getWritableDatabase();
        Logger.logVerbose("更新提醒1", reminder.toString());
        String sql = "UPDATE remind SET title=?,content=?, remind_time=?" +
                " ,full_day=?" +
                " ,type=?" +
                " ,remind_in_advance=?" +
                " ,repeat=?" +
                " ,syn=?" +
                " ,cate=?" +
                ",alarmId=? WHERE _id=?";
        // Values follow the placeholders in order; remind level is written to cate.
        db.execSQL(sql, new Object[]{reminder.getTitle(), reminder.getNote(), reminder.getUnixTime(),
                reminder.getAllDay(), reminder.getRemindType(), reminder.getAdvance(),
                reminder.getRepeatType(), reminder.getSyncFlag(),
                reminder.getRemindLevel(),
                reminder.getAlarmId(), reminder.getEventId()});
        db.close();
    }

    /**
     * There is no duplicate check here, because AlarmEditViewModel calls isUserExists first. Each
     * insert gets a new autoincrement id.
     */
    public void insertUser(BirthRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (!hasColumn(db, "user", "_id")) {
            onUpgrade(db, 1, 2);
        }

        String sql = "INSERT INTO user(name, birth,gender,_id,birthReal) VALUES(?,?,?,?,?)";

        db.execSQL(sql, new Object[]{record.getName(), record.getBirthTime(), record.getCalendarTime(), record.getNote(), record.getSolarTime()});
    }

    public final boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        // Reads the table's stored CREATE statement and looks for the name as plain text, so any
        // occurrence, even inside a longer column name, counts; a missing table gives false.
        // SQLite rewrites that statement on ALTER TABLE ADD COLUMN, so added columns are found.
        // For user as onCreate builds it, "_id" is absent from the text, so the check stays false
        // until onUpgrade runs.
        String sql = String.format("select sql from sqlite_master where type = 'table' and name = '%s'", tableName);
        Cursor cursor = db.rawQuery(sql, null);
        String tableExistsSql = null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                tableExistsSql = cursor.getString(cursor.getColumnIndex("sql"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tableExistsSql != null && tableExistsSql.contains(columnName);
    }

    public void insertReminder(Reminder reminder) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Creating the table first lets the first reminder be saved on a database that onCreate
        // built without it.
        createRemindTable(db);

        String sql = "INSERT INTO remind(_id,remind_time, title,content,full_day,type,remind_in_advance,repeat,syn,cate,alarmId) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

        db.execSQL(sql, new Object[]{reminder.getEventId(), reminder.getUnixTime(), reminder.getTitle(), reminder.getNote(),
                reminder.getAllDay(), reminder.getRemindType(), reminder.getAdvance(), reminder.getRepeatType(), reminder.getSyncFlag(),
                reminder.getRemindLevel(), reminder.getAlarmId()});

        db.close();
    }

    /**
     * Duplicates are judged on name, birth and gender only; note and solar time are not compared.
     */
    public Boolean isUserExists(BirthRecord record) {

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM user WHERE name=? AND birth=? AND gender=?";
        Cursor cursor = db.rawQuery(sql, new String[]{record.getName(), record.getBirthTime(), record.getCalendarTime()});

        try {
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            cursor.close();
        }

        return false;
    }

    /**
     * Returns a filled Reminder for the first row whose _id matches, or null when none does; the
     * database is closed on both paths.
     */
    public Reminder getReminder(String exactTime) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM remind WHERE _id=?", new String[]{exactTime});
        Reminder reminder = new Reminder();
        if (cursor.moveToFirst()) {
            reminder.setEventId(cursor.getString(cursor.getColumnIndex("_id")));
            reminder.setCalendar(DateUtils.calendarFromSeconds(cursor.getLong(cursor.getColumnIndex("remind_time"))));
            reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            reminder.setNote(cursor.getString(cursor.getColumnIndex("content")));
            reminder.setRemindType(cursor.getInt(cursor.getColumnIndex("type")));
            reminder.setSyncFlag(cursor.getInt(cursor.getColumnIndex("syn")));
            reminder.setAllDay(cursor.getInt(cursor.getColumnIndex("full_day")));
            reminder.setRepeatType(cursor.getInt(cursor.getColumnIndex("repeat")));
            reminder.setRemindLevel(cursor.getInt(cursor.getColumnIndex("cate")));
            reminder.setAdvance(cursor.getString(cursor.getColumnIndex("remind_in_advance")));
            reminder.setAlarmId(cursor.getInt(cursor.getColumnIndex("alarmId")));

            cursor.close();
            db.close();

            return reminder;
        }

        cursor.close();
        db.close();

        return null;
    }

    /**
     * 取得所有的提醒,按提醒时间升序排列
     *
     * @return List<Reminder>
     */
    public List<Reminder> getAllReminders() {
        // Besides ensuring the table exists, this is the only method that adds alarmId and
        // remind_in_advance to an older remind table.
        SQLiteDatabase db = this.getReadableDatabase();

        createRemindTable(db);
        if (!hasColumn(db, "remind", "alarmId")) {
            // A column added here defaults to 0, while a table made by createRemindTable defaults
            // alarmId to -1.
            String sql = "ALTER TABLE remind ADD COLUMN alarmId int(8) default 0";
            db.execSQL(sql);
        }
        if (!hasColumn(db, "remind", "remind_in_advance")) {
            String sql = "ALTER TABLE remind ADD COLUMN remind_in_advance VARCHAR(" +
                    "255) default ''";
            db.execSQL(sql);
        }

        String sql = "SELECT * FROM remind ORDER BY remind_time ASC";
        // An empty table yields an empty list.
        Cursor cursor = db.rawQuery(sql, new String[]{});

        List<Reminder> reminders = new ArrayList<>();
        Reminder tmpReminder;
        while (cursor.moveToNext()) {
            tmpReminder = new Reminder();

            tmpReminder.setEventId(cursor.getString(cursor.getColumnIndex("_id")));
            tmpReminder.setCalendar(DateUtils.calendarFromSeconds(cursor.getLong(cursor.getColumnIndex("remind_time"))));
            tmpReminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            tmpReminder.setNote(cursor.getString(cursor.getColumnIndex("content")));
            tmpReminder.setRemindType(cursor.getInt(cursor.getColumnIndex("type")));
            tmpReminder.setSyncFlag(cursor.getInt(cursor.getColumnIndex("syn")));
            tmpReminder.setAllDay(cursor.getInt(cursor.getColumnIndex("full_day")));
            tmpReminder.setRepeatType(cursor.getInt(cursor.getColumnIndex("repeat")));
            tmpReminder.setRemindLevel(cursor.getInt(cursor.getColumnIndex("cate")));
            tmpReminder.setAdvance(cursor.getString(cursor.getColumnIndex("remind_in_advance")));
            tmpReminder.setAlarmId(cursor.getInt(cursor.getColumnIndex("alarmId")));

            reminders.add(tmpReminder);
        }

        cursor.close();
        db.close();

        return reminders;
    }

    public List<Reminder> getRemindersByCategory(int category, String rule) {
        // Same mapping as getAllReminders, limited to rows whose cate equals the category and
        // still in remind_time order; it creates the table but adds no missing columns.
        SQLiteDatabase db = this.getReadableDatabase();

        createRemindTable(db);

        String sql = "SELECT * FROM remind WHERE cate=? ORDER BY remind_time ASC";
        Cursor cursor = db.rawQuery(sql, new String[]{Integer.toString(category)});

        List<Reminder> reminders = new ArrayList<>();

        Reminder tmpReminder;
        while (cursor.moveToNext()) {
            tmpReminder = new Reminder();

            tmpReminder.setEventId(cursor.getString(cursor.getColumnIndex("_id")));
            tmpReminder.setCalendar(DateUtils.calendarFromSeconds(cursor.getLong(cursor.getColumnIndex("remind_time"))));
            tmpReminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            tmpReminder.setNote(cursor.getString(cursor.getColumnIndex("content")));
            tmpReminder.setRemindType(cursor.getInt(cursor.getColumnIndex("type")));
            tmpReminder.setSyncFlag(cursor.getInt(cursor.getColumnIndex("syn")));
            tmpReminder.setAllDay(cursor.getInt(cursor.getColumnIndex("full_day")));
            tmpReminder.setAlarmId(cursor.getInt(cursor.getColumnIndex("alarmId")));
            tmpReminder.setRepeatType(cursor.getInt(cursor.getColumnIndex("repeat")));
            tmpReminder.setAdvance(cursor.getString(cursor.getColumnIndex("remind_in_advance")));
            tmpReminder.setRemindLevel(cursor.getInt(cursor.getColumnIndex("cate")));
            reminders.add(tmpReminder);
        }
        cursor.close();
        db.close();

        return reminders;
    }

    public List<BirthRecord> getAllUsers() {
        // Runs the user column upgrade before reading, since the loop below reads _id and
        // birthReal. Rows come newest id first, and the database stays open.
        SQLiteDatabase db = this.getReadableDatabase();
        if (!hasColumn(db, "user", "_id")) {
            onUpgrade(db, 1, 2);
        }

        String sql = "SELECT * FROM user ORDER BY id DESC";
        Cursor cursor = db.rawQuery(sql, new String[]{});
        List<BirthRecord> records = new ArrayList<>();
        BirthRecord tmp;
        while (cursor.moveToNext()) {
            tmp = new BirthRecord();
            tmp.setId(cursor.getInt(cursor.getColumnIndex("id")));
            tmp.setName(cursor.getString(cursor.getColumnIndex("name")));
            tmp.setBirthTime(cursor.getString(cursor.getColumnIndex("birth")));
            tmp.setSolarTime(cursor.getString(cursor.getColumnIndex("birthReal")));
            tmp.setCalendarTime(cursor.getString(cursor.getColumnIndex("gender")));
            tmp.setNote(cursor.getString(cursor.getColumnIndex("_id")));
            records.add(tmp);
        }
        cursor.close();

        return records;
    }
}
