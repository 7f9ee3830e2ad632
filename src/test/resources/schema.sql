create table person (id int primary key, name varchar(50), city varchar(20), status varchar(10), birthday timestamp);
create table sequence (name varchar(30) primary key, nextid int);
insert into sequence values ('person', 100);
create table t_log (operator varchar(30), menucode varchar(30), sqltext varchar(2000), operatetype varchar(10));
