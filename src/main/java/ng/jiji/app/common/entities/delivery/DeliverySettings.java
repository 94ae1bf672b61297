/*
 * Holds four text values read from a JSON object, writes them back under the same keys, and
 * renders them as a small HTML summary. The constructor is the only way in from JSON and accepts
 * null, so every later method can assume the fields start as strings, though the setters may
 * replace them with null. `toJSON` and `asHTMLString` only read fields, and neither depends on the
 * other being called first. The HTML view masks a 16-character card number, while `toJSON` keeps
 * the full value.
 */
package ng.jiji.app.common.entities.delivery;

import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class DeliverySettings implements IJSONSerializableItem {

    /**
     * Key names shared by the constructor and `toJSON`, so a settings object written out can be
     * read back by the constructor unchanged.
     */
    public static class Param {
        public static final String ADDRESS = "pick_up_address";
        public static final String BANK_NAME = "bank_name";
        public static final String BANK_ACCOUNT_NAME = "bank_account_name";
        public static final String CARD_NUMBER = "card_number";
    }

    private String address;
    private String bankName;
    private String bankAccountName;
    private String cardNumber;

    /**
     * Each field is read with an empty-string fallback passed to `JSON.optString`, so the getters
     * start out holding strings.
     */
    public DeliverySettings(JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null argument is treated as an empty object, so the fields take their fallbacks
            // instead of the constructor failing.
            jsonObject = new JSONObject();
        }
        address = JSON.optString(jsonObject, Param.ADDRESS, "");
        bankName = JSON.optString(jsonObject, Param.BANK_NAME, "");
        bankAccountName = JSON.optString(jsonObject, Param.BANK_ACCOUNT_NAME, "");
        cardNumber = JSON.optString(jsonObject, Param.CARD_NUMBER, "");
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public JSONObject toJSON() {
        // `putOpt` skips null values, so a field set to null through its setter is left out of the
        // object rather than written as null. Each put has its own try block, so one failure is
        // printed and the remaining keys are still written.
        final JSONObject params = new JSONObject();
        try { params.putOpt(Param.ADDRESS, address); } catch (Exception e) {e.printStackTrace();}
        try { params.putOpt(Param.BANK_NAME, bankName); } catch (Exception e) {e.printStackTrace();}
        try { params.putOpt(Param.BANK_ACCOUNT_NAME, bankAccountName); } catch (Exception e) {e.printStackTrace();}
        try { params.putOpt(Param.CARD_NUMBER, cardNumber); } catch (Exception e) {e.printStackTrace();}
        return params;
    }

    /**
     * Only a value of exactly 16 characters is masked. For example, "1234567812345678" becomes
     * "xxxx xxxx xxxx <b>5678</b>". A value of 15 or 17 characters, or one containing spaces, is
     * returned as it is, and null becomes "".
     */
    private String getSecureCardNumber() {
        if (cardNumber != null && cardNumber.length() == 16) {
            return "xxxx xxxx xxxx <b>" + cardNumber.substring(cardNumber.length() - 4) + "</b>";
        } else {
            return param(cardNumber);
        }
    }

    /**
     * Lines are joined with `<br>` in a fixed order of address, bank name, card number and account
     * name, with no break after the last line. Values other than the card number are inserted
     * without escaping.
     */
    public String asHTMLString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<b>Pick up address:</b> ").append(param(address)).append("<br>");
        sb.append("<b>Bank name:</b> ").append(param(bankName)).append("<br>");
        sb.append("<b>Card number:</b> ").append(getSecureCardNumber()).append("<br>");
        sb.append("<b>Bank account name:</b> ").append(param(bankAccountName));
        return sb.toString();
    }

    /**
     * Maps null to "" so that `StringBuilder` does not print the text "null" in the HTML.
     */
    private String param(String param) {
        if (param == null) {
            param = "";
        }
        return param;
    }
}
