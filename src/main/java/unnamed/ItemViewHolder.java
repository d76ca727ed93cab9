package unnamed;

public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(ViewHolderHost host) {
        super(host);
        // Runs after super(host), so each holder built with a host refreshes its delegate once;
        // the no-argument constructor does not.
        host.viewDelegate.refresh();
    }

    @Override
    public void bindHost(ViewHolderHost host) {}

    @Override
    public void setInsets(int index, ItemInsets insets) {
        super.setInsets(index, insets);
    }

    public ItemViewHolder() {}
}
