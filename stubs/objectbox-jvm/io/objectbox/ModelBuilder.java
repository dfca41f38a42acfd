// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

/** The model bytes only matter to the native store; the stand-in keeps none. */
public class ModelBuilder {
    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) { return this; }

        public EntityBuilder lastPropertyId(int id, long uid) { return this; }

        public EntityBuilder flags(int flags) { return this; }

        public PropertyBuilder property(String name, int type) { return new PropertyBuilder(); }

        public ModelBuilder entityDone() { return ModelBuilder.this; }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) { return this; }

        public PropertyBuilder indexId(int id, long uid) { return this; }

        public PropertyBuilder flags(int flags) { return this; }
    }

    public EntityBuilder entity(String name) { return new EntityBuilder(); }

    public ModelBuilder lastEntityId(int id, long uid) { return this; }

    public ModelBuilder lastIndexId(int id, long uid) { return this; }

    public ModelBuilder lastRelationId(int id, long uid) { return this; }

    public byte[] build() { return new byte[0]; }
}
