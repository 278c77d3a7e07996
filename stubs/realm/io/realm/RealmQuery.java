/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Conditions on the objects of one model class, chained on this one query object. Conditions are
 * joined by and; or() starts a new alternative (and binds tighter than or); not() negates the next
 * condition; beginGroup() to endGroup() is one condition. A field name may be a dotted path through
 * links and collections ("ageRanges.id"); it matches when any value on the path does.
 */
public class RealmQuery<E> {
    private final Class<E> type;
    private List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private boolean negateNext;
    /** The alternatives of each enclosing open group, and whether that group is negated. */
    private final Deque<List<List<Predicate<Object>>>> outerAlternatives = new ArrayDeque<>();
    private final Deque<Boolean> outerNegations = new ArrayDeque<>();
    private String[] sortFields = new String[0];
    private Sort[] sortOrders = new Sort[0];
    private long limit = -1;

    RealmQuery(Class<E> type) {
        this.type = type;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery(RealmQuery<E> other) {
        this.type = other.type;
        for (List<Predicate<Object>> alternative : other.alternatives) alternatives.add(new ArrayList<>(alternative));
        this.sortFields = other.sortFields;
        this.sortOrders = other.sortOrders;
        this.limit = other.limit;
    }

    // region Conditions

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        outerAlternatives.push(alternatives);
        outerNegations.push(negateNext);
        negateNext = false;
        alternatives = new ArrayList<>();
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = alternatives;
        alternatives = outerAlternatives.pop();
        negateNext = outerNegations.pop();
        return add(object -> matches(group, object));
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return condition(fieldName, stored -> same(stored, value));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        return condition(fieldName, stored -> {
            for (Object value : values) {
                if (same(stored, value)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, stored -> stored instanceof String && value != null
                && fold((String) stored, casing).contains(fold(value, casing)));
    }

    /** "*" stands for any run of characters and "?" for any one character; the whole value must match. */
    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*') regex.append(".*");
            else if (c == '?') regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(c)));
        }
        int flags = casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
        Pattern pattern = Pattern.compile(regex.toString(), flags | Pattern.DOTALL);
        return condition(fieldName, stored -> stored instanceof String && pattern.matcher((String) stored).matches());
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        return add(object -> {
            boolean matched = false;
            for (Object stored : values(object, fieldName)) matched |= test.test(stored);
            return matched;
        });
    }

    private RealmQuery<E> add(Predicate<Object> test) {
        boolean negate = negateNext;
        negateNext = false;
        alternatives.get(alternatives.size() - 1).add(object -> test.test(object) != negate);
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> alternatives, Object object) {
        return alternatives.stream().anyMatch(alternative -> alternative.stream().allMatch(test -> test.test(object)));
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    private static String fold(String value, Case casing) {
        return casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
    }

    /** The values at the end of a dotted path, following every object of each collection on the way. */
    private static List<Object> values(Object object, String path) {
        List<Object> values = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object holder : values) {
                if (holder == null) continue;
                Object value = RealmStore.read(RealmStore.field(holder.getClass(), name), holder);
                if (value instanceof RealmList || value instanceof RealmSet) next.addAll((Collection<?>) value);
                else next.add(value);
            }
            values = next;
        }
        return values;
    }

    // endregion

    // region Sort, limit and results

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        this.sortFields = fieldNames;
        this.sortOrders = sortOrders;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new RealmQuery<>(this));
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Runs the query on what is stored now: matching objects in insertion order, then sorted and cut. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : RealmStore.current.all(type)) {
            if (matches(alternatives, object)) rows.add((E) object);
        }
        Comparator<Object> order = (a, b) -> 0;
        for (int i = 0; i < sortFields.length; i++) {
            String name = sortFields[i];
            Comparator<Object> key = (a, b) -> {
                Object x = RealmStore.read(RealmStore.field(type, name), a);
                Object y = RealmStore.read(RealmStore.field(type, name), b);
                if (x == null || y == null) return x == y ? 0 : x == null ? -1 : 1;
                return ((Comparable) x).compareTo(y);
            };
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? key.reversed() : key);
        }
        rows.sort(order);
        return limit >= 0 && rows.size() > limit ? new ArrayList<>(rows.subList(0, (int) limit)) : rows;
    }

    // endregion
}
