package online.galrozo.messenger.shared;

public final class R {
    private R() {
    }
}
