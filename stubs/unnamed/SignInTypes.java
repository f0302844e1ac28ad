// Stand-in for Play services' ClientSettings and connection callbacks used by the sign-in client.
package unnamed;

final class ClientSettings {
    final Object clientSessionId, realClientPackageName;

    ClientSettings(Integer clientSessionId, String realClientPackageName) {
        this.clientSessionId = clientSessionId;
        this.realClientPackageName = realClientPackageName;
    }
}

interface ConnectionCallback {
    void onConnected(android.os.Bundle hint);
}

interface ConnectionFailureListener {
    void onConnectionFailed(int errorCode);
}
