# Reads a number n and prints the sum 1 + 2 + ... + n.
	.data
prompt:	.asciiz	"n? "
answer:	.asciiz	"sum = "

	.text
main:	li	$v0, 4		# print the prompt
	la	$a0, prompt
	syscall
	li	$v0, 5		# read n
	syscall
	move	$a0, $v0
	jal	sum
	move	$t0, $v0
	li	$v0, 4
	la	$a0, answer
	syscall
	li	$v0, 1		# print the sum
	move	$a0, $t0
	syscall
	li	$v0, 11
	li	$a0, '\n'
	syscall
	li	$v0, 10		# exit
	syscall

sum:	li	$v0, 0		# $v0 = 1 + ... + $a0
loop:	blez	$a0, done
	add	$v0, $v0, $a0
	addi	$a0, $a0, -1
	b	loop
done:	jr	$ra
