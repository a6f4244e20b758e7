// Stand-in for the unserved Google Mobile Ads SDK: RewardItem.
package f.g.b.c.b.r0;

public class b {

    private final int amount;
    private final String type;

    public b(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int a() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
