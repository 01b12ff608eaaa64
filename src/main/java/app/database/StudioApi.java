/*
 * Holds an ApiClient given at construction and defines no calls on it.
 */
package app.database;

public class StudioApi {
    private final ApiClient client;

    public StudioApi(ApiClient client) {
        this.client = client;
    }
}
