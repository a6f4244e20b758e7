package ocr.api.model;

/**
 * 识别银行卡的回包中的识别到的卡的实体
 */

public class CardInfo extends BaseResponse {

    /**
     * Indicates the card type.
     * <p> 银行卡的类型枚举，详见{@link CardType}.
     */
    private CardType type;

    /**
     * The card number.
     */
    private String number;

    /**
     * The bank that issued the card.
     */
    private String name;

    /**
     * The expiry date of the card.
     */
    private String expiryDate;

    /**
     * The issued date of the card.
     */
    private String issueDate;

    /**
     * 获取卡的号
     *
     * @return 返回卡的号
     */
    public String getNumber() {
        return number;
    }

    /**
     * 获取当前卡的类型
     *
     * @return 详见{@link CardType}
     */
    public CardType getType() {
        return type;
    }

    /**
     * 获取当前卡的发行银行
     *
     * @return 卡的发行银行
     */
    public String getName() {
        return name;
    }

    /**
     * 获取当前卡的失效期
     *
     * @return 卡的失效期
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 获取当前卡的发行日期
     *
     * @return 卡的发行日期
     */
    public String getIssueDate() {
        return issueDate;
    }

    /**
     * 设置卡的号
     *
     * @param number 卡的号
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * 设置卡的类型字段
     *
     * @param type 卡的类型
     */
    public void setTypeId(int type) {
        // Any id other than 1 or 2, including 0 and negatives, maps to Unknown.
        this.type = CardType.FromId(type);
    }

    /**
     * 设置当前卡的类型
     *
     * @param type 卡的类型
     */
    public void setType(CardType type) {
        this.type = type;
    }

    /**
     * 设置当前卡的发行银行
     *
     * @param name 卡的发行银行
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置当前卡的失效期
     *
     * @param date 失效期
     */
    public void setExpiryDate(String date) {
        this.expiryDate = date;
    }

    /**
     * 设置当前卡的发行日期
     *
     * @param date 发行日期
     */
    public void setIssueDate(String date) {
        this.issueDate = date;
    }

    /**
     * 银行卡的枚举
     */
    public enum CardType {
        /**
         * 没有识别到当前卡的信息
         */
        Unknown(0),
        /**
         * 借记卡
         */
        Debit(1),
        /**
         * 信用卡
         */
        Credit(2);

        /**
         * The id mirrors the numeric type code used by setTypeId.
         */
        CardType(int id) {
            this.id = id;
        }

        /**
         * 根据id转换为对应的类型
         *
         * @param id id
         * @return id对应的{@link CardType}的枚举
         */
        public static CardType FromId(int id) {
            // Mapping by id rather than ordinal keeps service ids independent of declaration
            // order.
            CardType result;
            switch (id) {
                case 1:
                    result = CardType.Debit;
                    break;
                case 2:
                    result = CardType.Credit;
                    break;
                default:
                    result = CardType.Unknown;
            }

            return result;
        }

        /**
         * Stored but not read by FromId, which matches ids by literal cases.
         */
        private final int id;
    }

}
