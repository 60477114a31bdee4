using System;

namespace Samples.Banking
{
    /// A bank account that keeps its balance in cents.
    public class Account
    {
        private long balance;

        public Account(long opening)
        {
            balance = opening;
        }

        public void Deposit(long amount)
        {
            balance += amount;
        }

        public bool Withdraw(long amount)
        {
            if (amount > balance)
            {
                return false;
            }
            balance -= amount;
            return true;
        }

        public long Balance()
        {
            return balance;
        }
    }
}
