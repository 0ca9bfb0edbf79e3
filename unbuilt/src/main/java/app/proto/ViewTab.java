/*
 * Defines a message that pairs an int view id (field 1) with a tab id string (field 2). Callers
 * obtain a ViewTabBuilder from newBuilder; its setters call p() and then the private setters on
 * the ViewTab in b. v answers the method codes with a new instance, the builder, field metadata,
 * the default instance, and a lazily created parser.
 */
package app.proto;

import com.bravemex.protobuf.n0_2;
import com.bravemex.protobuf.t_2;
import com.bravemex.protobuf.u0_2;

public final class ViewTab extends t_2 implements n0_2 {
    private static final ViewTab DEFAULT_INSTANCE = new ViewTab();
    private static volatile u0_2 PARSER = null;
    public static final int TABID_FIELD_NUMBER = 2;
    public static final int VIEWID_FIELD_NUMBER = 1;
    /**
     * Made non-null in the constructor and replaced only by setTabId, which rejects null.
     */
    private String tabID_;
    private int viewID_;

    static {
        t_2.Q(ViewTab.class, DEFAULT_INSTANCE);
    }


    private ViewTab() {
        this.tabID_ = "";
    }

    private void setViewId(int value) {
        this.viewID_ = value;
    }

    public static ViewTab.ViewTabBuilder newBuilder() {
        return (ViewTab.ViewTabBuilder)DEFAULT_INSTANCE.s();
    }

    private void setTabId(String value) {
        // Throws NullPointerException for null before assignment, leaving the old tab id in place.
        value.getClass();
        this.tabID_ = value;
    }

    @Override
    protected final Object v(t_2.c_2 method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new ViewTab();
            case NEW_BUILDER:
                return new ViewTab.ViewTabBuilder();
            case BUILD_MESSAGE_INFO:
                // viewID_ comes first, matching VIEWID_FIELD_NUMBER 1 and TABID_FIELD_NUMBER 2,
                // even though tabID_ is declared first.
                Object[] fields = new Object[]{"viewID_", "tabID_"};
                return t_2.O(DEFAULT_INSTANCE, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked read comes first; the second read under the ViewTab.class lock
                // stops two threads from each storing a parser.
                u0_2 parser = PARSER;
                if (parser == null) {
                    synchronized(ViewTab.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new t_2.b_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class ViewTabBuilder extends a_2 implements n0_2 {

        private ViewTabBuilder() {
            super(ViewTab.DEFAULT_INSTANCE);
        }

        /**
         * Returns this so calls chain, e.g. newBuilder().setViewId(3).setTabId("main").
         */
        public ViewTab.ViewTabBuilder setViewId(int value) {
            this.p();
            ((ViewTab)this.b).setViewId(value);
            return this;
        }

        public ViewTab.ViewTabBuilder setTabId(String value) {
            this.p();
            ((ViewTab)this.b).setTabId(value);
            return this;
        }


    }
}
