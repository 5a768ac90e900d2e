/*
 * Maps each enum constant to the permission text the Facebook SDK takes; PUBLISH_ACTION gives
 * "publish_actions".
 */
package norraria.others;

public class AppConstant {

    /**
     * Facebook permissions that the app asks for.
     */
    public enum PERMISSIONS {
        PUBLISH_ACTION("publish_actions");

        private final String permission;

        PERMISSIONS(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }
    }
}
