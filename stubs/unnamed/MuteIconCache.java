// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): The player's icon caches.
package unnamed;

public class MuteIconCache {
    public static VectorIcon volumeMute;
}
