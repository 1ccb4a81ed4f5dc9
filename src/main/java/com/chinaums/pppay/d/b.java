/*
 * Keeps a current com.chinaums.pppay.d.a value and moves it along from/to pairs registered with
 * a(notifier, from, to). Each new pair is stored in e and subscribes a listener on its notifier.
 * When the notifier fires while the current a() equals from's and differs from to's, the current
 * value becomes to. A change holding both a() values and the event data then goes to field a.
 * a(state) sets the current value only once, and c(state) sets it at any time. One of them must
 * run before a notifier fires.
 */
package com.chinaums.pppay.d;

import java.util.ArrayList;
import java.util.ListIterator;

public final class b {
    public c a = new c();
    private ArrayList<com.chinaums.pppay.d.a> d;
    private ArrayList<a> e;
    private com.chinaums.pppay.d.a b_3;
    private boolean c;

    public b() {
        this.b_3 = null;
        this.c = false;
        this.d = new ArrayList<com.chinaums.pppay.d.a>();
        this.e = new ArrayList<a>();
    }

    /**
     * Pairs match by a() values, not identity, so a second pair with equal values is neither
     * stored nor subscribed.
     */
    private boolean a(com.chinaums.pppay.d.a from, com.chinaums.pppay.d.a to) {
        ListIterator<a> itr = e.listIterator();
        while (itr.hasNext()) {
            a t = itr.next();
            if (t.a.a() == from.a()
                && t.b.a() == to.a()) {
                return true;
            }
        }

        return false;
    }

    public final com.chinaums.pppay.d.a a() {
        return b_3;
    }

    public final void a(com.chinaums.pppay.d.a state) {
        if (!this.c) {
            this.b_3 = state;
            this.c = true;
        }
    }

    public final void a(c notifier, final com.chinaums.pppay.d.a from, final com.chinaums.pppay.d.a to) {
        if (!a(from, to)) {
            e.add(new a(from, to));

            // Moves to "to" when the notifier fires while the current state is "from"
            notifier.a(new c.a() {
                @Override
                public final void a(Object data) {
                    if (b.this.b_3.a() != to.a() && b.this.b_3.a() == from.a()
                        && b.this.a(from, to)) {
                        b.this.b_3 = to;
                        com.chinaums.pppay.d.a.a_2 change = new com.chinaums.pppay.d.a.a_2(from.a(), to.a(), data);
                        b.this.a.a(change);
                    }
                }
            });
        }
    }

    public final void b(com.chinaums.pppay.d.a state) {
        int i = d.indexOf(state);
        if (i < 0) {
            d.add(state);
        }
    }

    public final void c(com.chinaums.pppay.d.a state) {
        b_3 = state;
    }

    private final class a {
        public com.chinaums.pppay.d.a a;
        public com.chinaums.pppay.d.a b;

        public a(com.chinaums.pppay.d.a from, com.chinaums.pppay.d.a to) {
            this.a = from;
            this.b = to;
        }
    }
}
