/*
 * Describes a correspondence notification: the ID, type, version, state, name, description,
 * document type, external ID, ad hoc flag and template name of a resource.
 */
package garvizo.notification.correspondence;

import garvizo.notification.Notification;

public interface CorrespondenceNotification extends Notification
{
    public String getID();
    public String getType();
    public int getVersion();
    public int getState();
    public String getName();
    public String getDescription();
    public String getDocumentTypeID();
    public String getExternalID();
    public boolean getAdhocEnabled();
    public String getTemplateName();
}
