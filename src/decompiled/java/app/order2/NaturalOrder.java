/*
 * Comparator singleton that orders Comparable values by their own compareTo, after a not-null
 * check on each argument; reversed() returns the ReverseOrder singleton instead of building a
 * wrapper.
 */
package app.order2;

import checks.Checks;

import java.util.Comparator;

public final class NaturalOrder implements Comparator
{
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments that are not Comparable fail at these casts with ClassCastException, before
        // the null checks run.
        Comparable a = (Comparable) o1;
        Comparable b = (Comparable) o2;
        Checks.checkNotNullParameter("a", a);
        Checks.checkNotNullParameter("b", b);
        return a.compareTo(b);
    }

    @Override
    public final Comparator reversed() {
        return ReverseOrder.INSTANCE;
    }
}
