package unnamed;

public abstract class GlobalsHolder {
    public static final g00 defaultInstance = new g00(c00.r);
}
