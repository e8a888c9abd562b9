/*
 * Plain value object that Firebase maps to and from the user's detail node, holding four text
 * fields.
 */
package sollebex.nikunj.nikads.view.model;

/**
 * The user's record under profile/<uid>/detail.
 */
public class UserDetail {
    private String email;
    private String name;
    private String phone;
    private String photo;

    /**
     * Required by Firebase to build the object from a snapshot.
     */
    public UserDetail() {
    }

    public UserDetail(String email, String name, String phone, String photo) {
        this.email = email;
        this.name = name;
        this.phone = phone;
        this.photo = photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }
}
