package ng.jiji.appbadge;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public final class R {

  private R() {
    // no-op
  }
}
