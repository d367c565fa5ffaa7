package cosine.boseconomy;

/**
 * Non-loadable abstract class for both names and groups.
 * They are loadable, but the subclasses are responsible for doing that.
 */
abstract class Account {

    protected final AccountManager manager;
    protected final String name;
    protected int money;

    /**
     * Creates a new account.
     * @param name The apparent name of the account. (not used to hash or for comparison).
     * @param manager The AccountManager managing this account.
     * @param money The amount of money to set the account.
     */
    public Account(AccountManager manager, String name, int money) {
        this.manager = manager;
        // A null name is stored as an empty string, so getName never returns null.
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }
        // Set through setMoney so that building an account also flags a money change with the file
        // manager.
        setMoney(money);
    }

    /**
     * Gets the apparent name of the account.
     * @return The name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the amount of money in the account.
     * @return The amount of money.
     */
    public final int getMoney() {
        return money;
    }

    /**
     * Sets the amount of money in the account.
     * @param money The amount of money to set.
     */
    public void setMoney(int money) {
        this.money = money;
        // Every change is flagged with the file manager, so money is saved only after a set or
        // add.
        manager.getPlugin().getFileManager().flagMoneyChange();
    }

    /**
     * Adds a certain amount of money to this Account's current amount.
     *
     * @param money The amount of money to add.
     */
    public void addMoney(int money) {
        // There is no range check: a negative amount subtracts, and the int sum wraps past
        // Integer.MAX_VALUE.
        this.money += money;
        manager.getPlugin().getFileManager().flagMoneyChange();
    }

    /**
     * Get lines representing a textual representation for use in a savable format for money. Child classes should be saved with USERSMONEY.
     * @return The savable money text.
     */
    public abstract String getSaveMoneyString();

    /**
     * Get lines representing a textual representation for use in a savable format for users. Child classes should be saved with USERS.
     * @return The savable users text.
     */
    public abstract String getSaveUsersString();
    
    /**
     * Returns whether this account should be excluded from top information.
     * @return true if the account is excluded.
     */
    public abstract boolean isExcluded();
}
