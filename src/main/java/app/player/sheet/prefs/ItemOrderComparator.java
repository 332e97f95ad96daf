package app.player.sheet.prefs;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator {

    public static ItemOrderComparator instance;

    public int compare(Object lhs, Object rhs) {
        final c.s.a.b_2.c_2 lhsModel = (c.s.a.b_2.c_2) lhs;
        final c.s.a.b_2.c_2 rhsModel = (c.s.a.b_2.c_2) rhs;
        // Orders ascending by e. Arguments of any other type throw ClassCastException.
        return (lhsModel.e - rhsModel.e);
    }

}
