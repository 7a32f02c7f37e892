package factory;

import com.bumptech.glide.util.pool.FactoryPools;

/** Makes the objects of a pool (Glide's FactoryPools.Factory). */
public interface InstanceFactory extends FactoryPools.Factory<Object> {
    Object createEngineResource();

    @Override
    default Object create() {
        return createEngineResource();
    }
}
