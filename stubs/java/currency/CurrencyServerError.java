/*
 * Stand-in for the second offer wall's currency error, which no registry here serves.
 */
package currency;

public class CurrencyServerError {
    private final String errorMessage;

    public CurrencyServerError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
