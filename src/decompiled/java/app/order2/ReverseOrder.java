/*
 * Comparator singleton that orders Comparable values from largest to smallest, after a not-null
 * check on each argument; reversed() returns the NaturalOrder singleton.
 */
package app.order2;

import checks.Checks;

import java.util.Comparator;

public final class ReverseOrder implements Comparator
{
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    @Override
    public final int compare(Object o1, Object o2) {
        Comparable a = (Comparable) o1;
        Comparable b = (Comparable) o2;
        Checks.checkNotNullParameter("a", a);
        Checks.checkNotNullParameter("b", b);
        // Swapping the operands flips the sign: comparing 1 with 2 calls 2.compareTo(1), which is
        // positive, so 2 sorts first.
        return b.compareTo(a);
    }

    @Override
    public final Comparator reversed() {
        return NaturalOrder.INSTANCE;
    }
}
