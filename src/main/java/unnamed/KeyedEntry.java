package unnamed;

public interface KeyedEntry extends p30 {
    o30 getKey();
}
