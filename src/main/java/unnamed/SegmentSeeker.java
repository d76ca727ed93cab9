package unnamed;

public final class SegmentSeeker {
    public final nl seeker;
    public final jl params;
    public final int searchThreshold;
    public kl operation;

    public SegmentSeeker(ll converter, nl seeker, long duration, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int searchThreshold) {
        this.seeker = seeker;
        this.searchThreshold = searchThreshold;
        this.params = new jl(converter, duration, floorTime, ceilingTime, floorPosition, ceilingPosition);
    }

    public static int seekTo(on0 input, long position, ua seekPosition) {
        if (position == input.getPosition()) {
            return 0;
        }
        seekPosition.a = position;
        return 1;
    }

    public final void setTarget(long target) {
        kl current = this.operation;
        if (current == null || current.a != target) {
            this.operation = new kl(target, this.params.a.g(target), this.params.c, this.params.d, this.params.e, this.params.f);
        }
    }

    public final int process(on0 input, ua seekPosition) {
        while (true) {
            kl current = this.operation;
            MetadataLoader.checkStateNotNull(current);
            long floor = current.f;
            long ceiling = current.g;
            long next = current.h;
            long range = ceiling - floor;
            int threshold = this.searchThreshold;
            if (range <= ((long) threshold)) {
                this.operation = null;
                this.seeker.D();
                return seekTo(input, floor, seekPosition);
            }
            long skip = next - input.getPosition();
            if (skip < 0 || skip > 262144) {
                return seekTo(input, next, seekPosition);
            }
            input.n((int) skip);
            input.l();
            ml result = this.seeker.e(input, current.b);
            int type = result.a;
            long resultValue = result.b;
            long resultPosition = result.c;
            if (type == -3) {
                this.operation = null;
                this.seeker.D();
                return seekTo(input, next, seekPosition);
            }
            if (type == -2) {
                current.d = resultValue;
                current.f = resultPosition;
                current.h = kl.a(current.b, resultValue, current.e, resultPosition, current.g, current.c);
            } else if (type == -1) {
                current.e = resultValue;
                current.g = resultPosition;
                current.h = kl.a(current.b, current.d, resultValue, current.f, resultPosition, current.c);
            } else if (type == 0) {
                long remaining = resultPosition - input.getPosition();
                if (remaining >= 0 && remaining <= 262144) {
                    input.n((int) remaining);
                }
                this.operation = null;
                this.seeker.D();
                return seekTo(input, resultPosition, seekPosition);
            } else {
                Failures.illegalState("Invalid case");
                return 0;
            }
        }
    }

    public static int readBigEndianInt(int offset, byte[] bytes) {
        return (bytes[offset] << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }
}
