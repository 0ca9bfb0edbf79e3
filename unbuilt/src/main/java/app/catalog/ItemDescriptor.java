package app.catalog;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public interface ItemDescriptor {

    public enum ItemType {
        DESCRIPTION(0),
        BOX_SELECTOR(1),
        LIST(2),
        DISCLAIMER(3),
        PRODUCT_LIST(4),
        MULTI_SELECTOR(5),
        ITEM_DESCRIPTION(6),
        PRODDUCT_LIST_DISABLED(7),
        LOADING(8),
        EMPTY(9),
        MULTIPLE_DISCLAIMER(10);

        private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
        private final int index;

        ItemType(int index) {
            this.index = index;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getIndex() {
            return this.index;
        }
    }

    ItemType getItemType();
}
