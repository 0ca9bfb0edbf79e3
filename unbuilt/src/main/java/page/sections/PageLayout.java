/*
 * Declares one method returning a section kind; SectionType lists twelve kinds whose index runs 0
 * to 11 in declaration order, equal to each ordinal, and whose entries are built once from
 * values().
 */
package page.sections;

import hc.b_2;

public interface PageLayout {

    enum SectionType {
        CLUB_BANNER(0),
        PRODUCTS_LIST(1),
        RECOMMENDED_LIST(2),
        SUMMARY(3),
        CONTACT(4),
        PAYMENT(5),
        GIFT_CARD(6),
        DELIVERY(7),
        SPECIAL_INSTRUCTIONS(8),
        DISCLAIMER(9),
        HISTORY_PRODUCTS_LIST(10),
        TIP(11);

        private static final hc.a_2 $ENTRIES = b_2.a(values());
        private final int index;

        SectionType(int index) {
            this.index = index;
        }

        public static hc.a_2 getEntries() {
            return $ENTRIES;
        }

        public final int getIndex() {
            return index;
        }
    }

    SectionType getSectionType();
}
