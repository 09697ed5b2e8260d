-- The scores server MainActivity.submit writes to: database scores, table score, user score.
CREATE DATABASE IF NOT EXISTS scores;
CREATE TABLE IF NOT EXISTS scores.score (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(20) NOT NULL,
  score INT NOT NULL
);
CREATE USER IF NOT EXISTS 'score'@'127.0.0.1' IDENTIFIED BY '<DB_PASSWORD>';
GRANT INSERT, SELECT ON scores.* TO 'score'@'127.0.0.1';
