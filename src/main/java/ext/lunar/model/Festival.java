package ext.lunar.model;

import java.io.Serializable;

/** A festival on a day: type 0 solar, 21 solar term, 22 lunar; id indexes ext.lunar.util.DisplayUtils.NAMES. */
public class Festival implements Serializable {
    public final int type, id;

    public Festival(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
