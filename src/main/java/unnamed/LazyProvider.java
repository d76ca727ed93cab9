package unnamed;

public final class LazyProvider implements LazyHolder {
    public final LazyRef delegate;

    public LazyProvider(int size, ProviderContext provider) {
        this.delegate = LazyFactory.create(new IndexInitializer(size));
    }
}
