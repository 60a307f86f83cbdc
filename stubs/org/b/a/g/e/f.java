package org.b.a.g.e;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A DIDL object: id, title, creator, DIDL class and typed properties.
 */
public abstract class f {
    private String id;
    private String title;
    private String creator;
    private String clazz;
    private final List<b_2> properties = new ArrayList<b_2>();

    protected f() {
    }

    protected f(String id, String title, String clazz) {
        this.id = id;
        this.title = title;
        this.clazz = clazz;
    }

    public f setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public f setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public f setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    /** Puts the property in place of the first one of its class, or adds it. */
    public f replaceFirstProperty(b_2 property) {
        for (int index = 0; index < properties.size(); index++) {
            if (properties.get(index).getClass() == property.getClass()) {
                properties.set(index, property);
                return this;
            }
        }
        properties.add(property);
        return this;
    }

    public <V> V getFirstPropertyValue(Class<? extends b_2<V>> propertyClass) {
        for (b_2 property : properties) {
            if (propertyClass.isInstance(property)) {
                return propertyClass.cast(property).getValue();
            }
        }
        return null;
    }

    /** A property holding a value. */
    public abstract static class b_2<V> {
        private final V value;

        protected b_2(V value) {
            this.value = value;
        }

        public V getValue() {
            return value;
        }

        /** The date of an object. */
        public static class DcDate extends b_2<Date> {
            public DcDate(Date value) {
                super(value);
            }
        }

        public static class e {
            /** The album. */
            public static class b_3 extends b_2<String> {
                public b_3(String value) {
                    super(value);
                }
            }

            /** The album art. */
            public static class c extends b_2<URI> {
                public c(URI value) {
                    super(value);
                }
            }

            /** The icon. */
            public static class l extends b_2<URI> {
                public l(URI value) {
                    super(value);
                }
            }
        }
    }
}
