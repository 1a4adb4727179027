/*
 * Stand-in for the second offer wall's currency listener, which no registry here serves.
 */
package currency;

public interface CurrencyServerListener {
    void onSPCurrencyServerError(CurrencyServerError error);

    void onSPCurrencyDeltaReceived(CurrencyDeltaResponse response);
}
