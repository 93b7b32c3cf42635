package unnamed;

import com.syrerix.ZodiacTV.model.Movie;
import com.syrerix.ZodiacTV.model.Serie;

import java.util.Comparator;

/**
 * Grid sort orders, for Serie and Movie items alike: 0 rating ascending, 1 rating descending,
 * 2 name ascending, 3 name descending. A missing rating counts as 0.
 */
public final class SerieComparator implements Comparator<Object> {

    public final int mode;

    public SerieComparator(int mode) { this.mode = mode; }

    static double rating(Object o) {
        Double r = o instanceof Movie ? ((Movie) o).rating : ((Serie) o).rating;
        return r == null ? 0 : r;
    }

    static String title(Object o) {
        return o instanceof Movie ? ((Movie) o).title : ((Serie) o).title;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0: return Double.compare(rating(a), rating(b));
            case 1: return Double.compare(rating(b), rating(a));
            case 2: return title(a).compareToIgnoreCase(title(b));
            default: return title(b).compareToIgnoreCase(title(a));
        }
    }
}
