package app.module.notify;

import app.module.notify.model.NotifyTime;

/**
 * When to show a notification (null: at once) and the unique work name to schedule it under (empty: a
 * default made from the time).
 */
public class PopupConfig {
    public NotifyTime time;
    public String uniqueName;
}
