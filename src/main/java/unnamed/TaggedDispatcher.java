package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

public final class TaggedDispatcher implements NodeVisitor, ab0, cv1, ll, rk1, i10 {
    public final int kind;
    public final Object value;

    public TaggedDispatcher(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedDispatcher(i5 owner, Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedDispatcher(i5 owner, Object value, long time) {
        this.kind = 4;
        this.value = value;
    }

    public TaggedDispatcher(i5 owner, tg1 info, kl1 data, IOException error, boolean flag) {
        this.kind = 3;
        this.value = data;
    }

    @Override
    public final void head(Node node, int depth) {
        StringBuilder sb = (StringBuilder) this.value;
        if (node instanceof DataNode) {
            sb.append(((DataNode) node).getWholeData());
        } else if (node instanceof Comment) {
            sb.append(((Comment) node).getData());
        } else if (node instanceof CDataNode) {
            sb.append(((CDataNode) node).text());
        }
    }

    @Override
    public final RegularImmutableList a(int index, z43 group, int[] flags) {
        xa0 owner = (xa0) this.value;
        ImmutableListBuilder builder = ImmutableList.builder();
        for (int i2 = 0; i2 < group.a; i2++) {
            builder.add(new ua0(index, group, i2, owner, flags[i2]));
        }
        return builder.build();
    }

    public final void handle(long time, p02 target) {
        switch (this.kind) {
            case 16:
                ij1.x(time, target, ((zt0) this.value).K);
                return;
            case 20:
                ij1.x(time, target, ((uk2) this.value).c);
                return;
            default:
                ij1.y(time, target, ((uk2) this.value).c);
                return;
        }
    }

    @Override
    public final int c(Object obj) {
        rt0 format = (rt0) this.value;
        lk1 codec = (lk1) obj;
        String str = codec.b;
        if ((str.equals(format.n) || str.equals(sk1.b(format))) && codec.c(format, false)) {
            return codec.d(format) ? 1 : 0;
        }
        return 0;
    }

    @Override
    public final long g(long time) {
        aq0 stream = (aq0) this.value;
        return h93.i((stream.e * time) / 1000000, 0, stream.j - 1);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ((pl1) obj).o = (km0) this.value;
                return;
            case 2: {
                g70 delta = (g70) this.value;
                pl1 target = (pl1) obj;
                target.y += delta.g;
                target.z += delta.e;
                return;
            }
            case 3: {
                kl1 data = (kl1) this.value;
                pl1 target = (pl1) obj;
                target.w = data.a;
                return;
            }
            case 4:
                return;
            case 8:
                ((z32) obj).e((ml1) this.value);
                return;
            case 9:
                ((z32) obj).j((h53) this.value);
                return;
            case 10:
                ((z32) obj).E((q40) this.value);
                return;
            case 11:
                ((z32) obj).e(((vm0) this.value).h.R);
                return;
            case 12:
                ((z32) obj).x((un1) this.value);
                return;
            default:
                ((z32) obj).p((List) this.value);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 22:
                dv2 target = (dv2) this.value;
                s40 cue = (s40) obj;
                cv2 entry = new cv2(cue.b, se.s(cue.a, cue.c));
                target.c.add(entry);
                long j = target.j;
                if (j == -9223372036854775807L || cue.d >= j) {
                    target.b(entry);
                    return;
                }
                return;
            default:
                ((ImmutableListBuilder) this.value).add((s40) obj);
        }
    }

    public final void removeListener() {
        Function2 function2 = (Function2) this.value;
        synchronized (nq2.c) {
            Iterable listeners = nq2.h;
            ArrayList list = new ArrayList<>(ju.n0(listeners));
            boolean removed = false;
            // Drops only the first entry matching the listener.
            for (Object obj : listeners) {
                boolean keep = true;
                if (!removed && Equality.areEqual(obj, function2)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    list.add(obj);
                }
            }
            nq2.h = list;
        }
    }
}
