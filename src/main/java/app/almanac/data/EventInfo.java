/*
 * Reminder event record that toString flattens into one comma-separated string and the String
 * constructor rebuilds from that string, with fields in the same order: id, title, note, remind
 * time, ahead, alarm id, sync, remind type, repeat and all-day. Unset fields keep empty-string or
 * zero defaults.
 */
package app.almanac.data;

import app.bazi.star.Logger;

public class EventInfo {
    private int eventId=0;
    private String title="";
    private String note="";
    private String remindTime="";
    private String ahead="";
    private String alarmId="";
    private String sync="";
    private int remindType=0;
    private int repeat=0;
    private int allDay=0;


    public String getNote() {
        return note;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getEventId() {
        return eventId;
    }

    public String getSummary() {
        return getTitle()+" "+getNote();
    }


    public String getSync() {
        return sync;
    }

    public String getTitle() {
        return title;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setNote(String note) {
        this.note=note;
    }

    public void setRepeat(int repeat) {
        this.repeat=repeat;
    }

    public void setEventId(int eventId) {
        this.eventId=eventId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId=alarmId;
    }

    public void setAhead(String ahead) {
        this.ahead=ahead;
    }

    public void setSync(String sync) {this.sync=sync;
    }

    public void setTitle(String title) {
            this.title=title;
    }

    public void setRemindType(int remindType) {this.remindType=remindType;
    }

    public EventInfo(){}

    public String toString(){
        // No escaping is done, so a title or note containing a comma shifts every later field when
        // the string is parsed back.
        return eventId+","+title+","+note+","+remindTime+","+ahead+","+alarmId+","+sync+","+remindType+","+repeat+","+allDay;
    }
    public EventInfo(String uuid) {

        Logger.logError("aaaaa",uuid);

        // An empty string or the text null leaves all defaults; otherwise at least ten parts are
        // expected, with integers at positions 0, 7, 8 and 9.
        if(!uuid.equals("")&& !uuid.equals("null")){

            String[] sUuid = uuid.split(",");
            eventId=(Integer.parseInt(sUuid[0]));
            title=(sUuid[1]);
            note=(sUuid[2]);
            remindTime=(sUuid[3]);
            ahead=(sUuid[4]);
            alarmId=(sUuid[5]);
            sync=(sUuid[6]);
            remindType=Integer.parseInt(sUuid[7]);
            repeat=Integer.parseInt(sUuid[8]);
            allDay=Integer.parseInt(sUuid[9]);
        }
    }

    /** The time offset "±h.mm.ss" (in effect when the event id is 1). */
    public String getAhead() {
        return ahead;
    }
}
