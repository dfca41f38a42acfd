// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStoreBuilder androidReLinker(Object reLinker) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
