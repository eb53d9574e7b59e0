/*
 * Lists four sort orders for the script box. Each constant overrides toString with a literal equal
 * to its declared name, so renaming a constant changes name() but not the text toString returns.
 */
package com.lormenix.superfan.rx.data.model.box;

public enum ScriptBoxOrderBy {
    latest {
        @Override
        public String toString() {
            return "latest";
        }
    }, oldest {
        @Override
        public String toString() {
            return "oldest";
        }
    }, mostPlay{
        @Override
        public String toString() {
            return "mostPlay";
        }
    }, leastPlay {
        @Override
        public String toString() {
            return "leastPlay";
        }
    }
}
