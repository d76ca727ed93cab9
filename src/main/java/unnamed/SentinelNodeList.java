package unnamed;

public final class SentinelNodeList extends si1 {
}
